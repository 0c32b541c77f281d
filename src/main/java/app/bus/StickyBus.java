/*
 * Keeps one sticky live-data channel per message name in a shared concurrent map, creating it on
 * first request.
 */
package app.bus;

import com.fm.ya.bus.StickyLiveData;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class StickyBus {

    public static final ConcurrentHashMap<String, StickyLiveData<?>> channels
            = new ConcurrentHashMap<>();

    public static <T> StickyLiveData<T> getChannel(String messageName) {
        Objects.requireNonNull(messageName, "messageName cant be null");
        if (!channels.containsKey(messageName)) {
            // If two threads both pass containsKey, putIfAbsent keeps the first channel stored.
            channels.putIfAbsent(messageName, new StickyLiveData<T>(messageName, channels));
        }
        return (StickyLiveData<T>) channels.get(messageName);
    }

}
