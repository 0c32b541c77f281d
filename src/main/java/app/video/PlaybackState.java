package app.video;

/**
 * 播放状态数据。
 */
public class PlaybackState {

}
