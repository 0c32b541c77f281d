/*
 * Routes events from the static track calls to one replaceable listener held by a lazily created
 * shared instance. Events are dropped until a listener is set.
 */
package app.track;

import java.util.Map;

public class EventTracker {

    public static volatile EventTracker instance;

    public TrackListener listener = null;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, Map<String, String> params) {
        getInstance().dispatch(event, params);
    }

    public final void dispatch(String event, Map<String, String> params) {
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }

    public void setListener(Class<? extends TrackListener> listenerClass) {
        TrackerFactory factory = new TrackerFactory();
        // If the factory fails this becomes null, which stops dispatch.
        this.listener = factory.create(listenerClass);
    }

}
