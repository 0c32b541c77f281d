/*
 * Builds a listener through its no-argument constructor, returning null if reflection fails.
 */
package app.track;

public class TrackerFactory {

    public TrackListener create(Class<? extends TrackListener> listenerClass) {
        TrackListener listener = null;
        try {
            listener = listenerClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return listener;
    }

}
