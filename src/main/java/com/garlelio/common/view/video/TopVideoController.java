/*
 * Video player controller that layers lock, loading, title, playback, casting and gesture
 * components over a player and shares touch handling with an enclosing web view. setupControls
 * must run before setPlayState, the casting setters or the listener setters, because only it
 * creates titleView, vodControlView and dlnaScreenView. Every touch reaching onTouch is copied to
 * forwardTouchEvent, which finds and caches the enclosing web view, player view and swipe-refresh
 * layout, then either blocks the refresh layout from intercepting or passes the event to the web
 * view. The dlnaScreening flag keeps the loading bar from appearing and disables sliding gestures
 * in full screen while casting.
 */
package com.garlelio.common.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.VideoLongClickListener;

import com.garlelio.common.R;

import java.lang.reflect.Field;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class TopVideoController extends GestureVideoController implements View.OnClickListener {
    public ImageView lockButton;
    public ProgressBar loadingBar;
    /**
     * Ancestors cached by forwardTouchEvent; they are never cleared in this class, so the first
     * successful lookup is reused for later touches.
     */
    public ViewGroup webViewParent;
    public ViewGroup refreshLayoutParent;
    public ViewGroup videoViewParent;
    public TopTitleView titleView;
    public TopVodControlView vodControlView;
    public DlnaScreenView dlnaScreenView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; onTouch compares the ACTION_UP position
     * against them to tell a tap from a drag.
     */
    public float downRawX;
    public float downRawY;

    /**
     * Set only through setDlnaScreening, which also passes the value to dlnaScreenView; read by
     * the loading bar and slide logic.
     */
    public boolean dlnaScreening = false;
    /**
     * True from onLongPress until the next ACTION_UP or ACTION_CANCEL, so the overlay removal and
     * onLongPressEnd run once per press.
     */
    public boolean longPressing = false;
    /**
     * Inflated lazily and reused, so the instance added on long press is the same one removed on
     * release.
     */
    public View fastForwardView;
    public VideoLongClickListener longClickListener;

    public boolean pendingFlag = false;

    public TopVideoController(@NonNull Context context) {
        super(context);

    }

    public TopVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public TopVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View getFastForwardView() {
        if (fastForwardView == null) {
            // Inflated with attachToRoot false so onLongPress can add it with its own centered
            // layout params.
            fastForwardView = LayoutInflater.from(getContext()).inflate(R.layout.video_fast_forword_view, this, false);
        }
        return fastForwardView;
    }

    /**
     * Creates the component views and registers them with the controller; isSave and isAvVideo are
     * passed on to both the title and close views. Before this runs, titleView, vodControlView and
     * dlnaScreenView are null.
     */
    public void setupControls(String title, boolean isSave, boolean isAvVideo) {
        TopCompleteView topCompleteView = new TopCompleteView(getContext());
        ErrorView errorView = new ErrorView(getContext());
        TopPrepareView topPrepareView = new TopPrepareView(getContext());
        topPrepareView.reset();
        titleView = new TopTitleView(getContext());
        titleView.setTitle(title);
        titleView.setWidthFullScreen(isSave);
        titleView.setAVModel(isAvVideo);
        FloatingCloseView closeView = new FloatingCloseView(getContext());
        closeView.setWidthFullScreen(isSave);
        closeView.setAVModel(isAvVideo);
        vodControlView = new TopVodControlView(getContext());
        dlnaScreenView = new DlnaScreenView(getContext());

        addControlComponent(topCompleteView, errorView, topPrepareView, titleView, closeView);

        addControlComponent(vodControlView);

        addControlComponent(dlnaScreenView);

        addControlComponent(new GestureView(getContext()));
        // Lets gestures change the playback position.
        setCanChangePosition(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    public void initView() {
        super.initView();
        lockButton = findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        loadingBar = findViewById(R.id.loading);
    }

    /**
     * The loading bar shows only while preparing or buffering; every other listed state hides it.
     * Idle and completion also clear the lock selection, and completion hides the lock button.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERED:
                loadingBar.setVisibility(GONE);
                break;
            case VideoView.STATE_IDLE:
                lockButton.setSelected(false);
                loadingBar.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                // While casting, the spinner is left as it was rather than shown.
                if (!dlnaScreening)
                    loadingBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                loadingBar.setVisibility(GONE);
                lockButton.setVisibility(GONE);
                lockButton.setSelected(false);
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Skipped until vodControlView has a control wrapper.
        if (vodControlView.hasController()) {
            if (playState == VideoView.STATE_PAUSED ||
                    playState == VideoView.STATE_BUFFERING ||
                    playState == VideoView.STATE_BUFFERED) {
                // For pause and buffering states, vodControlView first receives the literal state
                // 3 and then the real state, so it always passes through state 3 before the actual
                // one.
                vodControlView.onPlayStateChanged(3);
                vodControlView.onPlayStateChanged(playState);
            }
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // The superclass sets its own state first; the reflection below then overwrites it.
        super.setPlayerState(playerState);
        try {
            // mCanSlide is a private field of GestureVideoController, so it can only be set by
            // reflection. Normal size sets it to false, and full screen sets it to true unless
            // casting. If the field is missing or inaccessible, the stack trace is printed and the
            // superclass value stays.
            Field field = GestureVideoController.class.getDeclaredField("mCanSlide");
            field.setAccessible(true);
            switch (playerState) {
                case VideoView.PLAYER_NORMAL:
                    field.set(this, false);
                    break;
                case VideoView.PLAYER_FULL_SCREEN:
                    field.set(this, !dlnaScreening);
                    break;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // The button's selected state mirrors the lock, and each change shows a short toast.
        if (isLocked) {
            lockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();
        } else {
            lockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The lock button follows the controller's show and hide only in full screen; outside it,
        // the button keeps whatever onPlayerStateChanged set.
        if (mControlWrapper.isFullScreen()) {
            if (isVisible) {
                // Shown only if it was GONE, so a button that is already visible does not replay
                // the animation.
                if (lockButton.getVisibility() == GONE) {
                    lockButton.setVisibility(VISIBLE);
                    if (anim != null) {
                        lockButton.startAnimation(anim);
                    }
                }
            } else {
                lockButton.setVisibility(GONE);
                if (anim != null) {
                    lockButton.startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            case VideoView.PLAYER_FULL_SCREEN:
                // On entering full screen, the lock button matches whether the controls are
                // currently showing.
                if (isShowing()) {
                    lockButton.setVisibility(View.VISIBLE);
                } else {
                    lockButton.setVisibility(View.GONE);
                }
                break;
            case VideoView.PLAYER_NORMAL:
                // Back at normal size the controller is reset to fill its parent, and the lock
                // button is hidden.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                setLayoutParams(params);
                lockButton.setVisibility(GONE);
                break;
        }
        // On cutout devices the lock button gets 24dp side margins, with the cutout height added
        // in landscape only. Example: at density 3, 24dp is 72px, so an 80px cutout gives 152px
        // margins in landscape and 72px in portrait or reverse landscape. Other orientations leave
        // the margins unchanged.
        if (mActivity != null && hasCutout()) {
            int orientation = mActivity.getRequestedOrientation();
            int dp24 = PlayerUtils.dp2px(getContext(), 24);
            int cutoutHeight = getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                LayoutParams lp = (LayoutParams) lockButton.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                LayoutParams lp = (LayoutParams) lockButton.getLayoutParams();
                lp.setMargins(dp24 + cutoutHeight, 0, dp24 + cutoutHeight, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                LayoutParams lp = (LayoutParams) lockButton.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lock) {
            // Only the lock button is routed here; the new state is reflected by
            // onLockStateChanged.
            mControlWrapper.toggleLockState();
        }
    }

    /**
     * Empty and not calling super, so the base class's orientation handling never runs.
     */
    @Override
    public void onOrientationChanged(int orientation) {
    }


    @Override
    public boolean onBackPressed() {
        // While locked, Back is consumed: the controls are shown with a hint toast instead of the
        // default back handling.
        if (isLocked()) {
            show();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onBackPressed();
    }

    public boolean getDlnaScreen() {
        return dlnaScreening;
    }

    public void setEndDlnaScreenListener(DlnaScreenView.OnEndDlnaScreenListener endDlnaScreenListener) {
        dlnaScreenView.setEndDlnaScreenListener(endDlnaScreenListener);
    }

    public void setDlnaName(String dlnaName) {
        dlnaScreenView.setDeviceName(dlnaName);
    }

    public void setDlnaScreening(boolean dlnaScreening) {
        this.dlnaScreening = dlnaScreening;
        dlnaScreenView.setDlnaScreening(dlnaScreening);
    }

    public void setTimesSpeedTv(float timeSpeedText) {
        titleView.setTimesSpeedTv(timeSpeedText);
    }

    public void setSeekListener(TopVodControlView.OnSeekListener onSeekListener) {
        vodControlView.setOnSeekListener(onSeekListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is also sent to forwardTouchEvent as a new event carrying raw screen
        // coordinates and the current time.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }
        float rawY = event.getRawY();
        // An ACTION_UP at exactly the down point counts as a tap and is forwarded as
        // ACTION_CANCEL. The web view therefore sees the gesture end without a release of its own.
        if (event.getAction() == MotionEvent.ACTION_UP &&
                event.getRawX() == downRawX && event.getRawY() == downRawY) {
            // 没有移动 没有滑动 说明是click playerview事件
            forwardTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, event.getRawX(), rawY, event.getMetaState()));
        } else {
            // All other actions, including an ACTION_UP after any movement, are forwarded with
            // their own action code.
            forwardTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    event.getAction(), event.getRawX(), rawY, event.getMetaState()));

        }

        // The superclass result is still returned, so the library's gesture detection handles the
        // same event.
        return super.onTouch(v, event);
    }

    /**
     * Lets drags on the player reach the page. The player view's top is compared with the web
     * view's scroll offset. Equal, for example top 600 and scrollY 600, means the page is scrolled
     * to the player, so the refresh layout is told not to intercept. A larger top means the page
     * can still scroll, so the event goes to the web view. A smaller top forwards nothing.
     */
    public final void forwardTouchEvent(MotionEvent ev) {
        if (webViewParent == null) {
            ViewParent webViewContainer = findWebViewParent(this);
            if (webViewContainer instanceof ViewGroup) {
                webViewParent = (ViewGroup) webViewContainer; // 找到 webview
            }
        }
        // Only the matched web view class passes the ViewGroup check above, because otherwise the
        // search returns null or a parent that is not a View.
        if (webViewParent != null) {
            WebView webView = (WebView) webViewParent;
            if (videoViewParent == null)
                videoViewParent = (ViewGroup) findTopVideoViewParent(this);
            if (videoViewParent != null) {
                int videoViewTop = videoViewParent.getTop();
                if (videoViewTop == webView.getScrollY()) {
                    // 到顶了
                    if (refreshLayoutParent == null)
                        refreshLayoutParent = (ViewGroup) findSwipeRefreshParent(this);
                    if (refreshLayoutParent != null)
                        refreshLayoutParent.requestDisallowInterceptTouchEvent(true);
                } else if (videoViewTop > webView.getScrollY()) {
                    // 未到顶  转发 event
                    webViewParent.onTouchEvent(ev);
                }
            }
        }
    }

    /**
     * Walks up the parents recursively and returns the first SwipeRefreshLayout. If the chain
     * reaches a parent that is not a View, that parent is returned instead; a view with no parent
     * gives null.
     */
    public final ViewParent findSwipeRefreshParent(View view) {
        final ViewParent parent = view.getParent();
        if (parent == null) { // not part of the hierarchy
            return null;
        }
        if (parent instanceof SwipeRefreshLayout) {
            return parent;
        } else if (parent instanceof View) {
            return findSwipeRefreshParent((View) parent);
        } else {
            return parent;
        }
    }

    /**
     * Same walk as findSwipeRefreshParent, stopping at the first TopVideoView.
     */
    public final ViewParent findTopVideoViewParent(View view) {
        final ViewParent parent = view.getParent();
        if (parent == null) { // not part of the hierarchy
            return null;
        }
        if (parent instanceof TopVideoView) {
            return parent;
        } else if (parent instanceof View) {
            return findTopVideoViewParent((View) parent);
        } else {
            return parent;
        }
    }

    /**
     * Same walk, but it matches by exact canonical class name, so subclasses of that web view
     * class do not match.
     */
    public final ViewParent findWebViewParent(View view) {
        final ViewParent parent = view.getParent();
        if (parent == null) { // not part of the hierarchy
            return null;
        }
        String canonicalName = parent.getClass().getCanonicalName();
        if ("com.garlelio.topbrowser.browser.view.webview.YaWebView".equals(canonicalName)) {
            return parent;
        } else if (parent instanceof View) {
            return findWebViewParent((View) parent);
        } else {
            return parent;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Ends a long press when the finger lifts or the gesture is cancelled. It removes the
        // fast-forward overlay and notifies the listener, guarded by longPressing.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (longPressing) {
                longPressing = false;
                removeView(getFastForwardView());

                if (longClickListener != null)
                    longClickListener.onLongPressEnd();

            }
        }
        return super.onTouchEvent(ev);
    }

    public void setVideoLongClickListener(VideoLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Adds the shared fast-forward view centered over the controller and notifies the listener;
     * onTouchEvent undoes both on release.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        longPressing = true;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(getFastForwardView(), layoutParams);

        if (longClickListener != null) {
            longClickListener.onLongPressStart();
        }
    }

}
