/*
 * Owns one picture-in-picture player, a TopVideoView registered with VideoViewManager under "pip",
 * and a FloatView window, both built in the constructor from the application context. showPipFloat
 * and showPipInline move the player into the window, and hidePip takes it out. stopPip releases
 * the player, and closePip hides and then stops. The pipShown and pipClosing flags gate these
 * calls: stopPip only marks closing while the window is shown.
 */
package app.video;

import app.util.ApplicationHolder;

import com.garlelio.common.view.video.FloatView;
import com.garlelio.common.view.video.TopVideoView;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class PipManager {

    public static PipManager instance;

    public static PipManager getInstance() {
        if (instance == null) {
            synchronized (PipManager.class) {
                if (instance == null) {
                    instance = new PipManager();
                }
            }
        }

        return instance;
    }

    public PipManager() {
        pipView = new TopVideoView(ApplicationHolder.getApplication());
        VideoViewManager.instance().add(pipView, "pip");
        // The window is created with 0, 0 as its two trailing arguments.
        pipFloatView = new FloatView(ApplicationHolder.getApplication(), 0, 0);
    }

    public boolean pipSuspended = false;

    public boolean isPipSuspended() {
        return pipSuspended;
    }

    public boolean isPipShown() {
        return pipShown;
    }

    //如果pip中有内容，则标记已显示
    public boolean pipShown = false;

    public Class pipClass;

    public FloatView pipFloatView;

    public VideoView pipView;

    public boolean pipInline = false;

    //-1 表示未记录
    public int pipPosition = -1;

    public boolean pipClosing = false;

    public PlaybackState pipState;

    //在浮窗中设置
    public void setPipMuted(boolean muted) {
        if (isPipShown()) {
            pipView.setMute(muted);
        }
    }

    public void stopPip() {
        // The closing mark is set even when the early return below is taken; the next showPipFloat
        // or showPipInline clears it.
        pipClosing = true;

        //浮窗显示中时不关闭
        if (pipShown) {
            return;
        }

        VideoHelper.removeFromParent(pipView);
        pipView.release();
        pipView.setVideoController(null);

        //重置状态
        pipPosition = -1;
        pipClass = null;
        // Removing the "pip" key makes VideoViewManager lookups, such as those in VideoHelper's
        // long-press handlers, find no player, while pipView still points to the released view.
        VideoViewManager.instance().remove("pip");
    }

    public void closePip() {
        if (!pipShown) {
            return;
        }

        // hidePip clears pipShown first, so the stopPip call below gets past its shown check and
        // releases the player.
        hidePip();

        if (!pipClosing) {
            if (pipState != null) {
                throw new NullPointerException();
            }
        }

        stopPip();
    }

    public void showPipFloat() {
        pipClosing = false;

        if (pipShown) {
            return;
        }

        VideoHelper.removeFromParent(pipView);
        // The float variant swaps in a FloatController; the inline variant below keeps the current
        // controller and opens the window with showWindow(true).
        VideoHelper.attachFloatController(pipView);
        pipFloatView.removeAllViews();
        pipFloatView.addView(pipView);
        pipFloatView.show();
        pipShown = true;
    }

    public void showPipInline() {
        pipClosing = false;

        if (pipShown) {
            return;
        }

        VideoHelper.removeFromParent(pipView);
        pipFloatView.removeAllViews();
        pipFloatView.addView(pipView);
        pipFloatView.showWindow(true);
        pipShown = true;
    }

    public void hidePip() {
        if (!pipShown) {
            return;
        }

        // The window is dismissed before the player is detached, and pipShown is cleared last so a
        // later show call is not skipped.
        pipFloatView.dismiss();
        VideoHelper.removeFromParent(pipView);
        pipShown = false;
    }
}
