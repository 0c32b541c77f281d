/*
 * Start and end callbacks for a long press on a player; VideoHelper raises speed to 2x on start
 * and restores it on end.
 */
package app.video;

public interface VideoLongClickListener {
    void onLongPressStart();
    void onLongPressEnd();
}
