/*
 * A title bar for a video player that sits over the video and offers back, cast, download,
 * floating-window and playback-speed buttons, and shows the system time and a battery icon. The
 * player hands it a ControlWrapper through attach, which has to happen before any visibility,
 * player-state or back handling, because those paths read mControlWrapper. Each button finds the
 * TopVideoView that holds this bar by walking up its parents; several of them fall back to the
 * video saved in TopVideoManager. The actual work is handed to TopVideoManager and VideoHelper.
 * The battery icon is updated by a receiver that is registered when the view is attached to a
 * window and unregistered when it is detached, with mIsRegister keeping the two calls paired.
 */
package com.garlelio.common.view.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.toast.ToastHelper;
import app.util.ActivityTracker;
import app.util.MainThread2;
import app.util.ScreenUtils;
import app.bus.StickyBus;
import app.task.TaskExecutor;
import app.telvavik.VideoFormat;
import app.media.util.MediaFetcher;
import app.media.util.MediaTypes;
import app.errorpic.ForegroundAppUtils;
import app.errorpic.ClickDebouncer;
import app.video.TopVideoManager;
import app.video.VideoHelper;

import com.garlelio.common.R;
import com.garlelio.common.download.DownloadDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Implements the player's control-component callbacks. The player drives this bar's visibility
 * through onVisibilityChanged, onPlayStateChanged, onPlayerStateChanged and onLockStateChanged.
 */
public class TopTitleView extends FrameLayout implements IControlComponent {

    /**
     * Set through setWidthFullScreen. When true, back closes the player and restores the video
     * view instead of finishing the activity.
     */
    public boolean fullWidth;
    /**
     * Set through setAVModel. When true, the action buttons are hidden and the back button stays
     * visible.
     */
    public boolean avModel = false;

    public final LinearLayout titleContainer;
    public final TextView titleView;
    public final ImageView backButton;
    public final TextView sysTimeView;
    public final ImageView batteryView;

    /**
     * These action buttons, together with timesSpeedLayout, are the views that AV mode hides.
     */
    public final ImageView dlnaView, switchKernelView, downloadView, floatingWindowView;
    public final FrameLayout timesSpeedLayout;
    public final TextView timesSpeedTextView;
    public final BatteryReceiver batteryReceiver;

    /**
     * Null until attach runs. Every handler that reads it needs the component to be attached
     * first.
     */
    public ControlWrapper mControlWrapper;
    /**
     * True while batteryReceiver is registered. It stops the receiver from being registered twice
     * or unregistered when it was never registered.
     */
    public boolean mIsRegister;

    public int timesSpeedIndex = 2;//默认播放速度，对应弹窗的倍速布局，真实倍速= 0.5 0.75 1.0 1.25 1.5 2.0

    public TopTitleView(@NonNull Context context) {
        this(context, null);
    }

    public TopTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bar starts hidden and appears only when the player reports the controls as visible.
        setVisibility(GONE);
        // Inflating with attachToRoot set to true puts the layout inside this view, so the
        // findViewById calls below resolve on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.top_player_layout_title_view, this, true);
        titleContainer = findViewById(R.id.title_container);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        titleView = findViewById(R.id.title);
        sysTimeView = findViewById(R.id.sys_time);

        dlnaView = findViewById(R.id.iv_case_dlna);
        dlnaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TopVideoView videoView;
                // Looks for the enclosing TopVideoView among the parents. If this bar is not
                // inside one, it uses the video that TopVideoManager saved, and returns if there
                // is none.
                ViewParent topVideoView = ClickDebouncer.findParentByClassName(TopTitleView.this, TopVideoView.class.getCanonicalName());
                if(topVideoView instanceof TopVideoView){
                    videoView = (TopVideoView) topVideoView;
                }else {
                    videoView = TopVideoManager.getInstance().getSavedVideo();
                }
                if(videoView == null){
                    return;
                }
                // Casting starts only while the app's activities are in the foreground; otherwise
                // a toast is shown.
                if (ActivityTracker.getInstance().foreground) {
                    try {
                        Activity activity = PlayerUtils.scanForActivity(getContext());
                        if (activity == null) {
                            return;
                        }
                        // 通过反射调用投屏页 Companion 的 start 方法
                        Class clazz = Class.forName("com.garlelio.topbrowser.browser.av.DLNACastActivity");
                        // Searches the loaded class's nested classes for one named Companion,
                        // creates it through its no-argument constructor, and calls
                        // start(Activity, url, title). If the class or method cannot be found, the
                        // exception is printed and nothing else happens.
                        Class []clArr = clazz.getDeclaredClasses();
                        for (Class cl : clArr) {
                            if (cl.getSimpleName().equals("Companion")) {
                                // setAccessible lets the constructor be called even when it is not
                                // public.
                                Constructor cc = cl.getDeclaredConstructor();
                                cc.setAccessible(true);
                                Object Companion = cc.newInstance();
                                Method startMethod = cl.getMethod("start", Activity.class, String.class, String.class);
                                startMethod.invoke(Companion, activity, videoView.getUrl(), videoView.getTitle());
                            }
                        }
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastHelper.showLong("需在Top浏览器内完成");
                }


            }
        });

        switchKernelView = findViewById(R.id.iv_switch_kernel);
        switchKernelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        downloadView = findViewById(R.id.iv_download);
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A download starts only while the app is in the foreground; otherwise a toast is
                // shown.
                if (ActivityTracker.getInstance().foreground) {
                    onDownloadPressed();
                }else {
                    ToastHelper.showLong("视频下载需在Top浏览器内完成");
                }
            }
        });

        floatingWindowView = findViewById(R.id.iv_floating_window);
        floatingWindowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = ActivityTracker.getInstance().getLastActivity(false);
                // On API 23 and above, if overlay drawing is not granted, the system
                // overlay-permission screen is opened. The handler then goes on to switch to
                // floating mode without waiting for the result.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean canDrawOverlays = Settings.canDrawOverlays(activity);
                    if (!canDrawOverlays) {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:com.garlelio.topbrowser"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
                // Leaves full screen first, so the video view is back in its normal layout before
                // it floats.
                if (mControlWrapper.isFullScreen()) {
                    mControlWrapper.toggleFullScreen(activity);
                }
                TopVideoView videoView = (TopVideoView) ClickDebouncer.findParentByClassName(TopTitleView.this, TopVideoView.class.getCanonicalName());
                if(videoView == null){
                    return;
                }
                // If the manager already has a current video, the handler looks for a FloatView
                // ancestor of this bar, switches to the float controller and resizes that window.
                // If there is no current video, the manager shows this video instead.
                if (TopVideoManager.getInstance().hasCurrentVideo()) {
                    ViewParent inflate = findFloatView(getParent());
                    if (inflate != null && inflate instanceof FloatView) {
                        FloatView floatView = (FloatView) inflate;
                        VideoHelper.attachFloatController(videoView);
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
                        layoutParams.gravity = Gravity.TOP | Gravity.START;
                        // The window is 250 dp wide with a 16:9 height. For example, a width of
                        // 750 px gives 750*9/16 = 421 px, because integer division drops the
                        // remainder.
                        layoutParams.width = ScreenUtils.dpToPx(250);
                        layoutParams.height = (layoutParams.width * 9) / 16;
                        floatView.updateLayout(layoutParams);
                    }
                } else {
                    TopVideoManager.getInstance().showVideo(videoView);
                }
                // handleBack reads this flag to decide whether leaving full screen returns the
                // video to the floating window.
                TopVideoManager.getInstance().setFloatShown(true);
            }
        });

        timesSpeedLayout = findViewById(R.id.fl_times_speed);
        timesSpeedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityTracker.getInstance().foreground) {
                    // The last tracked activity is cast to FragmentActivity, so it must be one for
                    // the dialog to be shown.
                    Activity currentAct = ActivityTracker.getInstance().getLastActivity(false);
                    FragmentManager fragmentManager = ((FragmentActivity) currentAct).getSupportFragmentManager();
                    // The dialog opens with the current speed index preselected.
                    TimesSpeedSettingDialog timesSpeedDialog = new TimesSpeedSettingDialog(timesSpeedIndex);
                    // Stores the chosen position and posts the speed on the sticky "video_speed"
                    // channel, so later subscribers also receive the latest value. It then applies
                    // the speed to the video view and updates the label.
                    timesSpeedDialog.setListener((times, position) -> {
                        timesSpeedIndex = position;
                        StickyBus.getChannel("video_speed").post(times);

                        BaseVideoView videoView;
                        ViewParent inflate = ClickDebouncer.findParentByClassName(TopTitleView.this, TopVideoView.class.getCanonicalName());
                        if(inflate instanceof TopVideoView){
                            videoView = (TopVideoView) inflate;
                        }else {
                            videoView = TopVideoManager.getInstance().getSavedVideo();
                        }
                        if(videoView == null){
                            return;
                        }
                        videoView.setSpeed(times);
                        // setTimesSpeedTv works the index out again from the speed value. For the
                        // six listed speeds this gives the same result as position.
                        setTimesSpeedTv(times);
                    });
                    timesSpeedDialog.show2(fragmentManager);
                }else {
                    ToastHelper.showLong("需在Top浏览器内完成");
                }

            }
        });
        timesSpeedTextView = findViewById(R.id.tv_times_speed);

        batteryView = findViewById(R.id.iv_battery);
        // The receiver is created once here. It is registered only in onAttachedToWindow.
        batteryReceiver = new BatteryReceiver(batteryView);
    }

    public final void handleBack() {
        final Activity activity = PlayerUtils.scanForActivity(getContext());
        // The full-screen state is read before toggling, so the later branches know whether this
        // back press left full screen.
        boolean playFullScreen = mControlWrapper.isFullScreen();
        if (playFullScreen) {
            mControlWrapper.toggleFullScreen(activity);
            // Leaving full screen clears the video that TopVideoManager saved.
            TopVideoManager.getInstance().setSavedVideo(null);
        }

        // In full-width mode: bring the app to the front if it is in the background, stop
        // playback, put the video view back in its place, and clear the floating flag.
        if (fullWidth) {
            TopVideoView videoView = (TopVideoView) ClickDebouncer.findParentByClassName(TopTitleView.this, TopVideoView.class.getCanonicalName());
            if (videoView == null) {
                return;
            }

            if (!ActivityTracker.getInstance().foreground){
                ForegroundAppUtils.bringAppToFront(getContext());
            }
            TopVideoManager.getInstance().stopVideo();
            TopVideoManager.getInstance().restoreVideo(videoView);
            TopVideoManager.getInstance().setFloatShown(false);
        } else {
            TopVideoView videoView = (TopVideoView) ClickDebouncer.findParentByClassName(TopTitleView.this, TopVideoView.class.getCanonicalName());
            if(videoView == null){
                return;
            }
            // If the floating window was showing, the default controller is attached and the video
            // goes back to floating 100 ms later, on the main thread.
            if (TopVideoManager.getInstance().isFloatShown()) {
                MainThread2.postDelayed(()->{
                    VideoHelper.attachDefaultController(videoView,true, false);
                    TopVideoManager.getInstance().showFloatVideo(videoView);
                },100);
            } else {
                // Coming out of full screen reattaches the default controller; its third argument
                // is true when the video has an AV layout. A back press outside full screen
                // finishes the hosting activity.
                if (playFullScreen) {
                    VideoHelper.attachDefaultController(videoView, false, videoView.getAvLl() != null);
                } else {
                    PlayerUtils.scanForActivity(getContext()).finish();
                }
            }
        }
    }

    public final void onDownloadPressed() {
        TopVideoView videoView;
        ViewParent inflate = ClickDebouncer.findParentByClassName(TopTitleView.this, TopVideoView.class.getCanonicalName());
        if(inflate instanceof TopVideoView){
            videoView = (TopVideoView) inflate;
        }else {
            videoView = TopVideoManager.getInstance().getSavedVideo();
        }
        if(videoView == null){
            return;
        }
        // The URL's headers are fetched over the network, so the work runs on TaskExecutor rather
        // than on the calling thread.
        TaskExecutor.getInstance().execute(()->{
            resolveAndDownload(videoView);
        });
    }
    /**
     * Runs on a worker thread. A download needs a Content-Type header.
     */
    private void resolveAndDownload(TopVideoView videoView){
        String videoUrl = videoView.getUrl();
        try {
            Map<String, List<String>> headers1 = MediaFetcher.fetch(videoUrl).getHeaders();
            if (headers1 != null&&headers1.containsKey("Content-Type")) {

                // The header value is a List, so toString gives its list form. For example,
                // ["video/mp4"] becomes "[video/mp4]", and that string is what findMediaType
                // receives.
                String contentType = headers1.get("Content-Type").toString();
                VideoFormat videoFormat = MediaTypes.findMediaType(videoUrl,contentType);
                // If no recognised format is found, the method returns without any message.
                if(videoFormat == null){
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                // The dialog is shown only when the context is a FragmentActivity, and it is
                // posted to the main thread because it touches the UI. The file name is the title
                // text plus "." plus the format name; for example, "Clip" and "mp4" give
                // "Clip.mp4".
                if (getContext() instanceof FragmentActivity) {
                    MainThread2.post(()->{
                        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                        DownloadDialog downloadDialog = DownloadDialog.Companion.newInstance(titleView.getText().toString() + "." + videoFormat.getName(), videoView.getUrl());
                        downloadDialog.show2(fragmentManager);
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            MainThread2.post(() -> ToastHelper.showLong("视频下载失败"));
        }
    }
    /**
     * Walks up the parents one level per call and returns the first FloatView it meets, or null
     * once it passes the root.
     */
    public final ViewParent findFloatView(ViewParent viewParent) {
        if (viewParent == null) {
            return null;
        }
        if (viewParent instanceof FloatView) {
            return viewParent;
        }
        return findFloatView(viewParent.getParent());
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            if (this.getVisibility() == GONE) {
                sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
                this.setVisibility(VISIBLE);
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
            boolean playFullScreen = mControlWrapper.isFullScreen();
            backButton.setVisibility(playFullScreen || fullWidth || avModel ? VISIBLE : INVISIBLE);
            titleView.setVisibility(playFullScreen ? VISIBLE : INVISIBLE);
            sysTimeView.setVisibility(playFullScreen ? VISIBLE : GONE);
            batteryView.setVisibility(playFullScreen ? VISIBLE : GONE);

        } else {
            // Hides and animates only when the bar is visible, so a repeated hide does not replay
            // the animation.
            if (this.getVisibility() == VISIBLE) {
                this.setVisibility(GONE);
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_START_ABORT:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case VideoView.PLAYER_FULL_SCREEN:
                // In full screen, the bar appears only if the controls are showing and not locked.
                // The title is selected in either case.
                if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                    setVisibility(VISIBLE);
                    sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
                }
                titleView.setSelected(true);
                break;
            // Any other player state hides the bar and deselects the title.
            default:
                setVisibility(GONE);
                titleView.setSelected(false);
                break;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // On devices with a cutout, padding is added on the cutout side. Portrait clears the
        // padding, landscape pads the left edge, and reverse landscape pads the right edge. Any
        // other requested orientation leaves the padding as it was.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                titleContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                titleContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                titleContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Also swaps the back icon: a close icon in full-width mode, an arrow otherwise.
     */
    public void setWidthFullScreen(boolean fullWidth) {
        this.fullWidth = fullWidth;
        backButton.setImageResource(fullWidth ? R.mipmap.common_ic_video_close : R.drawable.dkplayer_ic_action_arrow_back);
    }

    /**
     * Passing true hides the five action views. Passing false only clears the flag; it does not
     * make them visible again.
     */
    public void setAVModel(boolean avModel) {
        this.avModel = avModel;
        if(avModel){
            dlnaView.setVisibility(GONE);
            switchKernelView.setVisibility(GONE);
            downloadView.setVisibility(GONE);
            floatingWindowView.setVisibility(GONE);
            timesSpeedLayout.setVisibility(GONE);
        }
    }

    /**
     * The label shows the value as given. The index is matched by exact float equality against the
     * six listed speeds, and any other value keeps the previous index. For example, 1.25f shows
     * "1.25" and sets the index to 3.
     */
    public void setTimesSpeedTv(float times){
        timesSpeedTextView.setText(String.valueOf(times));
        if(times == 0.5){
            timesSpeedIndex = 0;
        }else if(times == 0.75){
            timesSpeedIndex = 1;
        }else if(times == 1.0){
            timesSpeedIndex = 2;
        }else if(times == 1.25){
            timesSpeedIndex = 3;
        }else if(times == 1.5){
            timesSpeedIndex = 4;
        }else if(times == 2.0){
            timesSpeedIndex = 5;
        }
    }
    /**
     * A static nested class, so it keeps only the ImageView and no reference to the outer view.
     */
    public static class BatteryReceiver extends BroadcastReceiver {

        public ImageView pow;

        public BatteryReceiver(ImageView pow) {
            this.pow = pow;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            int current = extras.getInt(BatteryManager.EXTRA_LEVEL);// 获得当前电量
            int total = extras.getInt(BatteryManager.EXTRA_SCALE);// 获得总电量
            // Integer percentage of level over scale. For example, level 45 with scale 100 gives
            // 45, and level 3 with scale 4 gives 75.
            int percent = current * 100 / total;
            pow.getDrawable().setLevel(percent);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with the view's context once per attach. ACTION_BATTERY_CHANGED is sticky, so
        // the current level arrives right after registering.
        if (!mIsRegister) {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            mIsRegister = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only if registered, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (mIsRegister) {
            getContext().unregisterReceiver(batteryReceiver);
            mIsRegister = false;
        }
    }
}
