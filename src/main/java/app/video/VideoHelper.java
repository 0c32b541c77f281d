/*
 * Static helpers for video players in the app. removeFromParent detaches a view from the parent
 * types the players are placed in. attachFloatController and attachTopController build a new
 * controller, wire long-press-to-2x on it and copy the player's current state into it. Two static
 * speed slots keep the speed to return to after a long press: savedSpeed for the float controller
 * and normalSpeed for the top controller. attachTopController also carries the DLNA casting flag
 * over from the controller it replaces and clears it when casting ends.
 */
package app.video;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.ActivityTracker;
import app.bus.StickyBus;

import com.garlelio.common.view.video.DlnaScreenView;
import com.garlelio.common.view.video.FloatController;
import com.garlelio.common.view.video.TopVideoController;
import com.garlelio.common.view.video.TopVideoView;
import com.garlelio.common.view.video.TopVodControlView;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * app内的视频播放辅助类。
 */
public class VideoHelper {

    public static float normalSpeed = 1f;
    public static float savedSpeed = 1f;
    public static float getNormalSpeed(){
        return normalSpeed;
    }
    /**
     * Like setSavedSpeed, returns the speed it stored.
     */
    public static float setNormalSpeed(float speed){
        normalSpeed = speed;
        return speed;
    }
    public static float getSavedSpeed(){
        return savedSpeed;
    }
    public static float setSavedSpeed(float speed){
        savedSpeed = speed;
        return speed;
    }

    /**
     * Only FrameLayout, LinearLayout and AbsoluteLayout parents are handled; with any other
     * parent, or none, the view is left as it is.
     */
    public static void removeFromParent(View item) {
        if (item == null) {
            return;
        }

        ViewParent vp = item.getParent();
        if (vp instanceof FrameLayout) {
            ((FrameLayout) vp).removeView(item);
        } else if (vp instanceof LinearLayout) {
            ((LinearLayout) vp).removeView(item);
        } else if (vp instanceof AbsoluteLayout) {
            ((AbsoluteLayout) vp).removeView(item);
        }
    }

    public static void attachFloatController(VideoView video) {
        Activity currentActivity = ActivityTracker.getInstance().getLastActivity(false);
        FloatController floatController = new FloatController(currentActivity);
        //长按2倍速
        floatController.setVideoLongClickListener(new VideoLongClickListener() {
            @Override
            public void onLongPressStart() {
                // Example: at 1.5x a long press stores 1.5 and plays at 2x, and on release
                // playback returns to 1.5x.
                setSavedSpeed(video.getSpeed());
                video.setSpeed(2f);
            }

            @Override
            public void onLongPressEnd() {
                video.setSpeed(getSavedSpeed());
            }
        });

        video.setVideoController(floatController);
        // The new controller gets the player's current player and play states so its UI matches
        // what is already playing.
        floatController.setPlayerState(video.getCurrentPlayerState());
        floatController.setPlayState(video.getCurrentPlayState());
    }

    public static void attachTopController(VideoView video, String title, boolean enableLock, boolean enableSubVod) {
        // Players that are not TopVideoView get no controller from this method.
        if (video instanceof TopVideoView) {
            // The casting flag is read from the controller being replaced so a controller swap
            // does not drop an active cast.
            boolean dlnaScreening = false;
            if (((TopVideoView) video).getVideoController() instanceof TopVideoController) {
                TopVideoController lastTopController = (TopVideoController) ((TopVideoView) video).getVideoController();
                dlnaScreening = lastTopController.getDlnaScreen();
            }

            Activity topActivity = ActivityTracker.getInstance().getLastActivity(true);
            TopVideoController videoController = new TopVideoController(topActivity);
            //长按2倍速
            videoController.setVideoLongClickListener(new VideoLongClickListener() {
                @Override
                public void onLongPressStart() {
                    // These handlers act on the player registered as "pip", not on the video
                    // argument, and do nothing while no such player is registered.
                    VideoView player = VideoViewManager.instance().get("pip");
                    if (player != null) {
                        TopVideoView topVideoView = (TopVideoView) player;
                        // A reported speed of 0 is stored as 1, so the end of the press never
                        // restores playback to a stopped speed.
                        setNormalSpeed(topVideoView.getSpeed() == 0f ? 1f : topVideoView.getSpeed());
                        topVideoView.setSpeed(2f);
                    }
                }

                @Override
                public void onLongPressEnd() {
                    VideoView player = VideoViewManager.instance().get("pip");
                    if (player != null) {
                        TopVideoView topVideoView = (TopVideoView) player;
                        topVideoView.setSpeed(getNormalSpeed());
                    }
                }
            });

            // A null or empty title falls back to the player's own title.
            videoController.setupControls(TextUtils.isEmpty(title) ? ((TopVideoView) video).getTitle() : title, enableLock, enableSubVod);

            videoController.setDlnaScreening(dlnaScreening);
            videoController.setEndDlnaScreenListener(new DlnaScreenView.OnEndDlnaScreenListener() {
                @Override
                public void onEndDlnaScreen() {
                    // When casting ends, the flag is cleared on the "pip" player's controller and
                    // an empty string is posted on the sticky "dlna_screen_" channel.
                    VideoView video = VideoViewManager.instance().get("pip");
                    if (video != null) {
                        TopVideoView topVideoView = (TopVideoView) video;
                        if (topVideoView.getVideoController() instanceof TopVideoController) {
                            ((TopVideoController) topVideoView.getVideoController()).setDlnaScreening(false);   //结束投屏时清除标记
                        }

                    }
                    StickyBus.getChannel("dlna_screen_").post("");
                }
            });
            videoController.setSeekListener(new TopVodControlView.OnSeekListener() {
                @Override
                public void onSeek(long progress) {

                }
            });

            ((TopVideoView) video).setVideoController(videoController);
            // Like the float controller, the new controller takes the player's current states once
            // it is attached.
            videoController.setPlayerState(((TopVideoView) video).getCurrentPlayerState());
            videoController.setPlayState(((TopVideoView) video).getCurrentPlayState());
        }
    }

    public static void attachDefaultController(VideoView video, boolean enableLock, boolean enableSubVod) {
        // A null title makes attachTopController use the player's own title.
        attachTopController(video, null, enableLock, enableSubVod);
    }
}
