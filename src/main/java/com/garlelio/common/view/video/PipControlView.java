/*
 * Controls laid over the floating player: play, close and full-width buttons plus a loading
 * spinner. onVisibilityChanged shows or hides the three buttons together, and onPlayStateChanged
 * sets the play button and spinner from the player's numeric state. A close tap stops the video
 * and restores it through TopVideoManager. A play tap toggles playback through the attached
 * ControlWrapper. A full-screen tap rebuilds the enclosing FloatView around the TopVideoView
 * ancestor with the full-screen controller and resizes that window to the screen width at 16:9.
 */
package com.garlelio.common.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.Prefs;
import app.util.ScreenUtils;
import app.errorpic.ClickDebouncer;
import app.video.TopVideoManager;
import app.video.VideoHelper;

import com.garlelio.common.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 画中画的时候控制view
 */
public class PipControlView extends FrameLayout implements IControlComponent, View.OnClickListener {

    /**
     * Set by attach; read on play taps and in state 7, so attach must precede both.
     */
    public ControlWrapper controlWrapper;
    public ImageView startPlayButton;
    public ImageView closeButton;
    public ImageView fullScreenButton;
    public ProgressBar loadingView;

    public PipControlView(@NonNull Context context) {
        this(context, null);
    }

    public PipControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PipControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_controller, this, true);
        startPlayButton = findViewById(R.id.start_play);
        loadingView = findViewById(R.id.loading);
        closeButton = findViewById(R.id.btn_close);
        fullScreenButton = findViewById(R.id.iv_fullscreen);
        closeButton.setOnClickListener(this);
        startPlayButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
    }

    /**
     * Climbs parents recursively and returns the first FloatView found, or null once it passes the
     * topmost parent.
     */
    public final ViewParent findFloatView(ViewParent view) {
        if (view == null) {
            return null;
        }
        if (view instanceof FloatView) {
            return view;
        }
        return findFloatView(view.getParent());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            // Only the play button's visibility is checked, and it stands for all three buttons;
            // the early return keeps the animation from replaying when they are already in the
            // requested state.
            if (startPlayButton.getVisibility() == VISIBLE) {
                return;
            }
            startPlayButton.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
            fullScreenButton.setVisibility(VISIBLE);
            startPlayButton.startAnimation(anim);
        } else {
            if (startPlayButton.getVisibility() == GONE) {
                return;
            }
            startPlayButton.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            fullScreenButton.setVisibility(GONE);
            startPlayButton.startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The play button's selected flag follows playback: true in 3, false in 0 and 4, and read
        // live from the wrapper in 7. States 1 and 6 show only the spinner, and any value outside
        // -1 to 7 changes nothing.
        switch (playState) {
            case -1:
                loadingView.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                bringToFront();
                break;
            case 0:
                startPlayButton.setSelected(false);
                startPlayButton.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            case 1:
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case 2:
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case 3:
                startPlayButton.setSelected(true);
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case 4:
                startPlayButton.setSelected(false);
                startPlayButton.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            case 5:
                bringToFront();
                break;
            case 6:
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case 7:
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                // The state itself does not say whether playback is running, so the flag is
                // re-read from the player.
                startPlayButton.setSelected(controlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // The video is stopped before the ancestor lookup, so with no TopVideoView ancestor it
            // is stopped but neither restored nor marked as no longer floating.
            TopVideoManager.getInstance().stopVideo();
            TopVideoView topVideoView = (TopVideoView) ClickDebouncer.findParentByClassName(this, TopVideoView.class.getCanonicalName());
            if (topVideoView == null) {
                return;
            }
            TopVideoManager.getInstance().restoreVideo(topVideoView);
            TopVideoManager.getInstance().setFloatShown(false);
        } else if (id == R.id.start_play) {
            controlWrapper.togglePlay();
        } else if (id == R.id.iv_fullscreen) {//全屏
            // The search starts at the parent, so this view itself is never matched.
            ViewParent viewParent = findFloatView(this.getParent());
            if (viewParent == null) {
                return;
            }
            if (viewParent instanceof FloatView) {
                FloatView floatView = (FloatView) viewParent;
                TopVideoView topVideoView = (TopVideoView) ClickDebouncer.findParentByClassName(this, TopVideoView.class.getCanonicalName());
                if (topVideoView == null) {
                    return;
                }
                // The float's children are cleared before the player is re-added, because
                // Android's addView throws if the child still has a parent.
                floatView.removeAllViews();
                //切换到全屏控制器
                VideoHelper.attachDefaultController(topVideoView, true, false);
                floatView.addView(topVideoView);
                // In night mode a dimming view sized -1 by -1, which is match-parent, is added
                // after the player so it is drawn on top of it.
                if (Prefs.getBoolean("night_mode", false)) {
                    View night = new View(getContext());
                    night.setBackgroundResource(R.color.transparent85);
                    night.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    floatView.addView(night);
                }
                // The cast requires the FloatView to be attached as a window, since only then are
                // its params WindowManager.LayoutParams; TOP|START pins it to the top-left corner.
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.START;
                layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                // Integer arithmetic truncates the height; for example a width of 1080 gives 9720
                // / 16 = 607.
                layoutParams.height = layoutParams.width * 9 / 16;
                floatView.updateLayout(layoutParams);
            }
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Keeps the wrapper used by play taps and by state 7.
        this.controlWrapper = controlWrapper;
    }
}
