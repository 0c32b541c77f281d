/*
 * A close-button overlay for the video player that stays hidden until a play-state change arrives
 * while PipManager reports a picture-in-picture window as shown. A tap takes one of three paths.
 * If the widthFullScreen flag set through setWidthFullScreen is true, it closes the PiP window. If
 * PiP is suspended, it restores PiP inline and enters full screen. Otherwise it leaves full
 * screen, or finishes the host activity when avModel is set. attach must run before any tap on the
 * last two paths, because they call the stored ControlWrapper.
 */
package com.garlelio.common.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ActivityTracker;
import app.ui.toast.ToastHelper;
import app.errorpic.ForegroundAppUtils;
import app.video.PipManager;
import app.video.VideoHelper;

import com.garlelio.common.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoViewManager;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 浮窗关闭控制view
 */
public class FloatingCloseView extends FrameLayout implements IControlComponent {
    /**
     * Filled only by attach and dereferenced by the click handler outside the widthFullScreen
     * path, so attach has to come first.
     */
    public ControlWrapper controlWrapper;
    public boolean widthFullScreen = false;//是宽全屏
    /**
     * When true, a tap while the player is not in full screen finishes the host activity instead
     * of doing nothing.
     */
    public boolean avModel = false;

    public FloatingCloseView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingCloseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingCloseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden; onPlayStateChanged is the only method here that can make it visible
        // again.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.top_player_layout_floating_close_view, this, true);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showLong("关闭视频");
                if (widthFullScreen) {
                    // The app is brought to the front first when the tracker says it is in the
                    // background, so that closing PiP happens with the app in front.
                    if (!ActivityTracker.getInstance().foreground) {
                        ForegroundAppUtils.bringAppToFront(getContext());
                    }
                    PipManager.getInstance().closePip();
                } else {
                    //暂停中或者不是全屏模式
                    if (PipManager.getInstance().isPipSuspended()) {
                        //暂停中
                        PipManager.getInstance().showPipInline();
                        // The host for full screen is the tracker's last activity rather than this
                        // view's context, and the default controller is swapped onto the player
                        // registered as "pip" before toggleFullScreen.
                        Activity activity = ActivityTracker.getInstance().getLastActivity(true);
                        //更换控制器
                        VideoHelper.attachDefaultController(VideoViewManager.instance().get("pip"), true, false);
                        //进入全屏
                        controlWrapper.toggleFullScreen(activity);
                    } else {
                        //不是全屏模式
                        Activity activity = PlayerUtils.scanForActivity(getContext());
                        // If the context resolves to no Activity, the tap only shows the toast.
                        if (activity != null) {
                            // The controller is swapped with the opposite flags, and portrait is
                            // requested before stopFullScreen; when neither full screen nor
                            // avModel holds, nothing happens.
                            if (controlWrapper.isFullScreen()) {
                                //更换控制器
                                VideoHelper.attachDefaultController(VideoViewManager.instance().get("pip"), false, true);
                                //退出全屏
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                controlWrapper.stopFullScreen();
                            } else if (avModel) {
                                activity.finish();
                            }
                        }
                    }
                }
            }
        });
    }

    public void setAVModel(boolean avModel) {
        this.avModel = avModel;
    }

    /**
     * 设置是不是全屏模式（当前，而非正在播放视频）
     */
    public void setWidthFullScreen(boolean widthFullScreen) {
        this.widthFullScreen = widthFullScreen;
    }

    @Nullable
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        //画中画显示时，按播放状态决定是否显示关闭按钮
        if (PipManager.getInstance().isPipShown()) {
            // For states of 3 and up other than 5 and 6 the button hides; for example 4 hides it,
            // while -1, 2, 5 or 6 show it and raise it above its siblings.
            if (playState >= 3 && playState != 5 && playState != 6) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                bringToFront();
            }
        } else {
            // Without a shown PiP window the button stays hidden for every state.
            setVisibility(GONE);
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
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Keeps the wrapper that the close handler uses for full-screen checks and toggles.
        this.controlWrapper = controlWrapper;
    }
}
