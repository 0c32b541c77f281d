/*
 * Playback control bar that restyles the seek and bottom progress bars, stops an enclosing web
 * container from taking seek drags, reports the final seek position, and runs its own full-screen
 * toggle. Each constructor repeats the same setup after the superclass has built the views. A
 * full-screen click updates the shared video manager at once. About 100 ms later it finds the
 * enclosing TopVideoView again, saves it in the manager, reattaches a default controller and, when
 * entering full screen, performs the toggle.
 */
package com.garlelio.common.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.errorpic.ClickDebouncer;
import app.errorpic.ForegroundAppUtils;
import app.util.ActivityTracker;
import app.util.MainThread2;
import app.video.TopVideoManager;
import app.video.VideoHelper;

import com.garlelio.common.R;

import xyz.doikki.videocontroller.component.VodControlView;

@SuppressLint("UseCompatLoadingForDrawables")
public class TopVodControlView extends VodControlView {
    public OnSeekListener seekListener;

    public TopVodControlView(@NonNull Context context) {
        super(context);

        SeekBar seekbar = findViewById(R.id.seekBar);
        seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.player_progress_bar));
        seekbar.setThumb(getResources().getDrawable(R.drawable.player_seekbar_thumb));
        // Returns false so the SeekBar still handles every event. On down and move it only asks
        // the web container ancestor to stop intercepting, so a horizontal seek drag is not taken
        // as a page gesture.
        seekbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    ViewParent touchParent = getTouchParent(TopVodControlView.this, v);
                    if (touchParent != null) {
                        touchParent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        ProgressBar bottomProgress = findViewById(R.id.bottom_progress);
        bottomProgress.setProgressDrawable(getResources().getDrawable(R.drawable.player_progress_bar));

        // Replaces the superclass's full-screen click with onFullScreenClick.
        findViewById(R.id.fullscreen).setOnClickListener((v) -> onFullScreenClick(v));

    }

    /**
     * Same setup as the single-argument constructor.
     */
    public TopVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SeekBar seekbar = findViewById(R.id.seekBar);
        seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.player_progress_bar));
        seekbar.setThumb(getResources().getDrawable(R.drawable.player_seekbar_thumb));
        seekbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    ViewParent touchParent = getTouchParent(TopVodControlView.this, v);
                    if (touchParent != null) {
                        touchParent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        ProgressBar bottomProgress = findViewById(R.id.bottom_progress);
        bottomProgress.setProgressDrawable(getResources().getDrawable(R.drawable.player_progress_bar));

        findViewById(R.id.fullscreen).setOnClickListener((v) -> onFullScreenClick(v));
    }

    /**
     * Same setup as the single-argument constructor.
     */
    public TopVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SeekBar seekbar = findViewById(R.id.seekBar);
        seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.player_progress_bar));
        seekbar.setThumb(getResources().getDrawable(R.drawable.player_seekbar_thumb));
        seekbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    ViewParent touchParent = getTouchParent(TopVodControlView.this, v);
                    if (touchParent != null) {
                        touchParent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        ProgressBar bottomProgress = findViewById(R.id.bottom_progress);
        bottomProgress.setProgressDrawable(getResources().getDrawable(R.drawable.player_progress_bar));

        findViewById(R.id.fullscreen).setOnClickListener((v) -> onFullScreenClick(v));
    }

    /**
     * False until the component is attached to a control wrapper; TopVideoController checks it
     * before forwarding play states.
     */
    public boolean hasController() {
        return mControlWrapper != null;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        long duration = mControlWrapper.getDuration();
        // Progress is treated as parts per thousand of the duration. For example, progress 250
        // with duration 120000 gives 30000. Multiplying before dividing keeps the integer result
        // exact to the unit.
        long newPosition = (duration * seekBar.getProgress()) / 1000L;
        if (seekListener != null) {
            seekListener.onSeek(newPosition);
        }
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    /**
     * Receives the position computed in onStopTrackingTouch, in the same units as the wrapper's
     * duration.
     */
    public interface OnSeekListener {
        void onSeek(long onSeekListener);
    }

    public static ViewParent getTouchParent(TopVodControlView topVodControlView, View v) {
        return topVodControlView.findWebContainerParent(v);
    }

    /**
     * Walks up the parents to the first one whose canonical class name matches the web container.
     * If the chain reaches a parent that is not a View, that parent is returned; a view with no
     * parent gives null.
     */
    public final ViewParent findWebContainerParent(View view) {
        final ViewParent parent = view.getParent();
        if (parent == null) { // not part of the hierarchy
            return null;
        }
        String canonicalName = parent.getClass().getCanonicalName();
        if ("com.garlelio.topbrowser.browser.view.WebContainerLayout".equals(canonicalName)) {
            return parent;
        } else if (parent instanceof View) {
            return findWebContainerParent((View) parent);
        } else {
            return parent;
        }
    }

    private void onFullScreenClick(View view) {
        // The activity, float state and full-screen flag are read before anything changes, so the
        // delayed step sees the values from before the click.
        Activity currentActivity = ActivityTracker.getInstance().getLastActivity(true);
        boolean isFloatShown = TopVideoManager.getInstance().isFloatShown();
        boolean fullScreen = mControlWrapper.isFullScreen();
        // Leaving full screen toggles at once and clears the saved video. If a floating player was
        // showing, this view is shown in it again.
        if (fullScreen) {// 全屏切小屏
            mControlWrapper.toggleFullScreen(currentActivity);
            TopVideoManager.getInstance().setSavedVideo(null);

            if (isFloatShown) {
                TopVideoView videoView = (TopVideoView) ClickDebouncer.findParentByClassName(TopVodControlView.this, TopVideoView.class.getCanonicalName());
                // With no TopVideoView ancestor, the method returns before the delayed step is
                // posted.
                if (videoView == null)
                    return;
                TopVideoManager.getInstance().showFloatVideo(videoView);
            }

        } else {// 小屏切全屏
            // Entering full screen records whether another video is current as the new float
            // state. If one is, it brings the app to the front and stops that video; the toggle
            // itself waits for afterFullScreenChange.
            boolean currentVideo = TopVideoManager.getInstance().hasCurrentVideo();
            TopVideoManager.getInstance().setFloatShown(currentVideo);
            if (currentVideo) {
                ForegroundAppUtils.bringAppToFront(TopVodControlView.this.getContext());
                TopVideoManager.getInstance().stopVideo();
            }
        }

        // Runs the second step 100 ms later on the main thread with the captured values; its view
        // lookup uses the hierarchy as it is at that time.
        MainThread2.postDelayed(() -> {
            afterFullScreenChange(fullScreen, isFloatShown, currentActivity);
        }, 100L);

    }

    /**
     * Leaving full screen with a float showing passes true as the first controller flag. Leaving
     * without a float and with an avLl set passes true as the second. Entering full screen passes
     * false for both and then toggles full screen with the activity captured at click time.
     */
    private void afterFullScreenChange(boolean fullScreen, boolean isFloatShown, Activity currentActivity) {

        TopVideoView videoView = (TopVideoView) ClickDebouncer.findParentByClassName(TopVodControlView.this, TopVideoView.class.getCanonicalName());
        if (videoView == null)
            return;
        TopVideoManager.getInstance().setSavedVideo(videoView);
        VideoHelper.attachDefaultController(videoView, (fullScreen && isFloatShown), videoView.getAvLl() != null && fullScreen && !isFloatShown);
        if (!fullScreen)
            mControlWrapper.toggleFullScreen(currentActivity);
    }


}
