/*
 * Draggable overlay window drawn above other apps through the WindowManager. The constructor
 * builds overlay layout params at the given offsets with a 250 dp wide, 16:9 size. showWindow
 * refreshes those params, optionally widens the window to the screen's shorter side, checks with a
 * trial add whether the overlay can be attached and then attaches the view; dismiss detaches it.
 * The touch methods share offsetX and offsetY: a down records where the window was grabbed, a move
 * past touch slop takes over the gesture, and each later move places the window so that the grab
 * point follows the finger. A translucent night mask can cover the content.
 */
package com.garlelio.common.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.prefs.Prefs;
import app.util.ApplicationHolder;
import app.util.ScreenUtils;

import com.garlelio.common.R;

import xyz.doikki.videoplayer.util.PlayerUtils;

@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout {
    public WindowManager.LayoutParams layoutParams;

    public WindowManager windowManager;
    /**
     * These hold the initial window position until the first touch; after that they hold the grab
     * point inside the window, and offsetY also includes the status bar height.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Raw screen position of the last down, used to measure drag distance against touch slop.
     */
    public int downX;
    public int downY;

    /**
     * A new mask view is created whenever the previous one is detached, so this holds the most
     * recent one.
     */
    public View nightMask;

    public FloatView(@NonNull Context context, int offsetX, int offsetY) {
        super(context);

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        initView();
    }

    /**
     * Same as showWindow(false), which shows the 250 dp wide window.
     */
    public boolean show() {
        return showWindow(false);
    }

    public boolean showWindow(boolean isFullScreen) {
        // 夜间模式蒙层
        boolean nightMode = Prefs.getBoolean("night_mode", false);
        // When night mode is on, a mask is added unless one is already attached.
        if (nightMode && (nightMask == null || nightMask.getParent() == null)) {
            // The mask is added as the last child, so it draws over the children already present;
            // children added after it draw on top of it.
            nightMask = new View(this.getContext());
            nightMask.setBackgroundResource(R.color.transparent85);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            nightMask.setLayoutParams(params);
            this.addView(nightMask);
        }

        if (windowManager != null) {
            // Re-applies the values from initLayoutParams but leaves x and y alone, so a window
            // that was dragged reappears where it was left.
            layoutParams.format = PixelFormat.TRANSLUCENT; // -3
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.windowAnimations = R.style.FloatWindowAnimation;
            layoutParams.gravity = Gravity.START | Gravity.TOP;

            int width;
            if (isFullScreen) {
                // Using the shorter screen side keeps the width within the screen in either
                // orientation; for example, 1080x2340 gives a width of 1080 and a height of
                // 1080*9/16 = 607 with integer division.
                width = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
            } else {
                // For example, 750 px at density 3, which gives a height of 750*9/16 = 421 px.
                width = PlayerUtils.dp2px(getContext(), 250);
            }
            layoutParams.width = width;
            layoutParams.height = width * 9 / 16;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19+ the result is true only when the view was not yet attached and the
                // trial add succeeded; an already attached window returns false.
                if (!isAttachedToWindow() && tryAddView(this, layoutParams)) {
                    windowManager.addView(this, layoutParams);

                    return true;
                }
                return false;
            } else {
                try {
                    // Below API 19, attachment is judged by whether the view has a parent.
                    if (getParent() == null && tryAddView(this, layoutParams)) {
                        windowManager.addView(this, layoutParams);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        // Reached only when no WindowManager was obtained.
        return false;
    }

    // 先用应用级WindowManager试加再移除，检查能否添加悬浮窗
    public final boolean tryAddView(View view, WindowManager.LayoutParams params) {
        // The trial add throws when the overlay cannot be shown, for example without overlay
        // permission, and then false is reported; on success the view is removed at once, so the
        // real add in showWindow starts from a detached view.
        WindowManager wm = (WindowManager) ApplicationHolder.getApplication().getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.addView(view, params);
            wm.removeView(view);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean dismiss() {
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19+ the result is true only if the view was attached and has been removed
                // synchronously.
                if (this.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(this);
                    return true;
                }
            } else {
                try {
                    if (getParent() != null) {
                        windowManager.removeViewImmediate(this);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    public void updateLayout(WindowManager.LayoutParams params) {
        // windowManager must currently hold this view, since updateViewLayout throws
        // IllegalArgumentException for a view it does not hold.
        windowManager.updateViewLayout(this, params);
    }

    public void setNightMode(boolean isNight) {
        if (isNight) {
            // An attached mask is kept, so repeated true calls add only one mask.
            if (nightMask != null && nightMask.getParent() != null) {
                return;
            }
            nightMask = new View(this.getContext());
            nightMask.setBackgroundResource(R.color.transparent85);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            nightMask.setLayoutParams(params);
            this.addView(nightMask);
        } else {
            // The reference is kept after removal; the next night-mode add creates a fresh mask
            // because the old one no longer has a parent.
            this.removeView(nightMask);
        }
    }

    public final void initView() {
        // The 1 dp padding insets the children, so the background shape shows around their edges.
        this.setBackgroundResource(R.drawable.shape_float_window_background);
        int padding = PlayerUtils.dp2px(this.getContext(), 1f);
        this.setPadding(padding, padding, padding, padding);
        this.initLayoutParams();
    }

    public final void initLayoutParams() {
        windowManager = PlayerUtils.getWindowManager(getContext().getApplicationContext());
        layoutParams = new WindowManager.LayoutParams();
        // API 26+ requires TYPE_APPLICATION_OVERLAY for app overlays, while older versions use
        // TYPE_SYSTEM_ALERT; both require the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type =  WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.TRANSLUCENT; //-3
        // NOT_TOUCH_MODAL lets touches outside the window reach what lies beneath it, and
        // NOT_FOCUSABLE leaves key input and the keyboard with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.windowAnimations = R.style.FloatWindowAnimation;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        int widthPixels = PlayerUtils.dp2px(this.getContext(), 250f);
        layoutParams.width = widthPixels;
        layoutParams.height = widthPixels * 9 / 16;
        // Gravity START|TOP makes x and y offsets from the screen's top-left corner.
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                // Overwrites the constructor's offsets with the grab point; for example, a grab at
                // local (40, 30) with a 60 px status bar gives offsets 40 and 90, and a later move
                // to raw (500, 800) places the window at x 460, y 710.
                offsetX = (int) ev.getX();
                offsetY = (int) (ev.getY() + PlayerUtils.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the fields and hold drag distances, not grab points.
                float offsetX = Math.abs(ev.getRawX() - downX);
                float offsetY = Math.abs(ev.getRawY() - downY);

                // Once either distance exceeds touch slop, returning true takes the gesture from
                // the children so later events reach onTouchEvent; smaller movements stay with the
                // children as taps.
                return offsetX > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || offsetY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            // Raw minus grab offset keeps the grabbed point under the finger during the whole
            // drag.
            layoutParams.x = x - offsetX;
            layoutParams.y = y - offsetY;
            windowManager.updateViewLayout(this, layoutParams);
        }

        return super.onTouchEvent(event);
    }
}
