/*
 * Receives a start signal and each media item a sniff produces.
 */
package app.telvavik;

public interface SniffCallback {
    void onStart();
    void onVideoFound(VideoInfo videoInfo);
}
