/*
 * Switches a VideoView's playback engine by installing an IJK, Exo or Android MediaPlayer factory.
 * Each method replaces whatever factory the view held before, so the last call made wins.
 */
package app.playback.factory;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

public class PlayerFactories {

    public static void useIjkPlayer(VideoView player) {
        player.setPlayerFactory(IjkPlayerFactory.create());
    }

    public static void useExoPlayer(VideoView player) {
        player.setPlayerFactory(ExoMediaPlayerFactory.create());
    }

    public static void useAndroidPlayer(VideoView player) {
        player.setPlayerFactory(AndroidMediaPlayerFactory.create());
    }

}
