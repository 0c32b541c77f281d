/*
 * Moves a TopVideoView between its place in a page and a single app-wide FloatView window.
 * currentVideo is the player now in the window. showVideo swaps a new player in and sends the
 * previous one home through restoreVideo, and showFloatVideo only fills an empty window.
 * releaseVideo dismisses the window and restores the player, while stopCurrentVideo dismisses it
 * without restoring. restoreVideo puts the player back into its own LinearLayout, or hands it to
 * its host WebView by reflection, or releases it when it has neither, and then reattaches the
 * default top controller. isKeepPlaying joins the keepPlaying and floatShown flags.
 */
package app.video;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.util.ApplicationHolder;

import com.garlelio.common.view.video.FloatView;
import com.garlelio.common.view.video.TopVideoView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 顶部浮窗视频播放
 */
public class TopVideoManager {

    public static volatile TopVideoManager instance;

    public static TopVideoManager getInstance(){
        if (instance == null){
            synchronized (TopVideoManager.class){
                if (instance == null){
                    instance = new TopVideoManager();
                }
            }
        }
        return instance;
    }

    public TopVideoView currentVideo;

    public TopVideoView savedVideo;

    //标记顶部浮窗已显示
    public boolean floatShown = false;

    //投屏中：离开播放页也继续播放
    public boolean keepPlaying = false;

    /**
     * One window serves every player, so it is created along with the singleton.
     */
    public final FloatView floatView = new FloatView(ApplicationHolder.getApplication(),0,0);

    public TopVideoView getCurrentVideo(){
        return currentVideo;
    }

    public TopVideoView getSavedVideo(){
        return savedVideo;
    }

    public boolean hasCurrentVideo(){
        return currentVideo != null;
    }

    public boolean isFloatShown(){
        return floatShown;
    }

    public void restoreVideo(TopVideoView videoView){
        if (videoView == null) {
            return;
        }

        // Restoration order: the view's own container first, then the host WebView from its web
        // info, and release only when neither exists.
        LinearLayout container = videoView.getAvLl();
        WebVideoInfoEntity webVideoInfoEntity = videoView.getWebVideoInfoEntity();
        if (container == null){
            if (webVideoInfoEntity != null){
                WebView hostWebView = webVideoInfoEntity.getHostWebView();
                if (hostWebView != null){
                    try {
                        // getMethod finds only a public method named restorationVideo that takes
                        // exactly a TopVideoView; any lookup or invocation failure is printed and
                        // swallowed, so the view stays detached.
                        Method method = hostWebView.getClass().getMethod("restorationVideo", TopVideoView.class);
                        method.invoke(hostWebView,videoView);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                videoView.release();
                videoView.setVideoController(null);
            }
        }else {
            // The restored player fills its container.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(videoView,layoutParams);
        }

        // The top controller is reattached after every branch, including the release branch;
        // sub-VOD is enabled only when the view has no web info, and the null title from
        // attachDefaultController falls back to the view's own title.
        VideoHelper.attachDefaultController(videoView,false,webVideoInfoEntity == null);
    }

    /** The player goes on when its screen leaves: while casting, or while the float window holds it. */
    public boolean isKeepPlaying(){
        return keepPlaying || floatShown;
    }

    public void setKeepPlaying(boolean keepPlaying){
        this.keepPlaying = keepPlaying;
    }

    public void setSavedVideo(TopVideoView videoView){
        this.savedVideo = videoView;
    }

    public void setFloatShown(boolean floatShown){
        this.floatShown = floatShown;
    }

    public void showVideo(TopVideoView videoView){
        // The previous player is sent back to its page before the field is overwritten, so it is
        // not left detached.
        if (hasCurrentVideo()){
            VideoHelper.removeFromParent(currentVideo);
            restoreVideo(currentVideo);
        }

        currentVideo = videoView;

        VideoHelper.removeFromParent(videoView);
        VideoHelper.attachFloatController(videoView);
        // The player fills the window: width and height are both set to MATCH_PARENT on its
        // existing layout params.
        ViewGroup.LayoutParams videoLp = videoView.getLayoutParams();
        int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLp.height = matchParent;
        videoLp.width = matchParent;
        videoView.setLayoutParams(videoLp);
        floatView.removeAllViews();
        floatView.addView(videoView);
        floatView.show();
    }

    public void showFloatVideo(TopVideoView videoView){
        // When a player already occupies the window, this call does nothing, and unlike showVideo
        // it attaches no float controller.
        if (!hasCurrentVideo()){
            VideoHelper.removeFromParent(videoView);
            floatView.removeAllViews();
            floatView.addView(videoView);
            floatView.showWindow(true);
            currentVideo = videoView;
        }
    }

    public void releaseVideo(boolean pause){
        if (hasCurrentVideo()){
            if (pause) {
                currentVideo.pause();
            }
            // The window is dismissed and the player detached before restoreVideo re-adds it
            // elsewhere, since a view can have only one parent.
            floatView.dismiss();
            VideoHelper.removeFromParent(currentVideo);
            restoreVideo(currentVideo);

            currentVideo = null;
        }
    }

    public void stopVideo(){
        stopCurrentVideo(false);
    }

    /**
     * Unlike releaseVideo, the player is not restored, so after this it has no parent and the
     * manager no longer references it.
     */
    public void stopCurrentVideo(boolean pause){
        if (hasCurrentVideo()){
            if (pause) {
                currentVideo.pause();
            }
            floatView.dismiss();
            VideoHelper.removeFromParent(currentVideo);

            currentVideo = null;
        }
    }

}
