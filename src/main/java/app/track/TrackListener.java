/*
 * Receives each tracked event name and its parameters, which may be null.
 */
package app.track;

import java.util.Map;

public interface TrackListener {

     void onEvent(String event, Map<String, String> params);
}
