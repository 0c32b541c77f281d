package com.fm.ya.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import java.util.Map;

/**
 * One channel of StickyBus, kept in LiveEventBus under the same key, so a value posted here also
 * reaches LiveEventBus observers of that key and the other way round.
 */
public class StickyLiveData<T> {

    private final Observable<T> event;

    public StickyLiveData(String name, Map<String, StickyLiveData<?>> channels) {
        event = LiveEventBus.get(name);
    }

    public void post(T value) {
        event.post(value);
    }

    public void postValue(T value) {
        post(value);
    }

    public void send(T value) {
        post(value);
    }

    public void broadcast(T value) {
        post(value);
    }

    /** The last value stays for later observeSticky callers. */
    public void postSticky(T value) {
        post(value);
    }

    public void postStickyData(T value) {
        post(value);
    }

    public void setStickyData(T value) {
        post(value);
    }

    /** Gets only values posted after this call. */
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        event.observe(owner, observer);
    }

    public void observeEvent(LifecycleOwner owner, Observer<T> observer) {
        observe(owner, observer);
    }

    /** Also gets the last value posted before this call. */
    public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
        event.observeSticky(owner, observer);
    }
}
