/*
 * One shared instance holds a fake renderer session. cast stores the device and media, resets the
 * position to 0 and moves to PLAYING. play, pause, stop and seekTo act only while a device is
 * connected; otherwise they report failure to their callback if one is registered. The get...Info
 * queries answer only for the device last cast to, else they pass null and an error. All state
 * changes go through the transport state listener, and stop clears the connected device.
 */
package com.cast.dlna.client.control;

import android.content.Context;

import com.cast.dlna.client.control.callback.CastEventListener;
import com.cast.dlna.client.control.callback.PauseEventListener;
import com.cast.dlna.client.control.callback.PlayEventListener;
import com.cast.dlna.client.control.callback.SeekToEventListener;
import com.cast.dlna.client.control.callback.StopEventListener;
import com.cast.dlna.client.model.CastMedia;
import com.cast.dlna.client.model.CastMediaType;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the DLNA cast client (com.cast.dlna.client, served by no registry). A renderer is
 * a device, so search finds none unless a test adds one with addDevice; commands act on the one
 * cast to and report through the registered callbacks.
 */
public class CastManager {

    public interface GetInfoListener<T> {
        void onGetInfoResult(T result, String errorMsg);
    }

    public interface TransportStateListener {
        void onStateChanged(TransportState state);
    }

    private static final CastManager INSTANCE = new CastManager();

    private final List<Device<?, ?, ?>> renderers = new ArrayList<>();
    private DeviceListener deviceListener;
    private CastEventListener castListener;
    private PlayEventListener playListener;
    private PauseEventListener pauseListener;
    private StopEventListener stopListener;
    private SeekToEventListener seekToListener;
    private TransportStateListener stateListener;
    private Device<?, ?, ?> connected;
    private CastMedia media;
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private long positionMs;
    private int volume = 50;

    public static CastManager getInstance() {
        return INSTANCE;
    }

    public void bindCastService(Context context) {
    }

    public void unbindCastService(Context context) {
        deviceListener = null;
    }

    public void addDevice(Device<?, ?, ?> device) {
        renderers.add(device);
    }

    public void registerDeviceListener(DeviceListener listener) {
        deviceListener = listener;
    }

    public void registerActionCallbacks(CastEventListener cast, PlayEventListener play, PauseEventListener pause,
                                        StopEventListener stop, SeekToEventListener seekTo) {
        castListener = cast;
        playListener = play;
        pauseListener = pause;
        stopListener = stop;
        seekToListener = seekTo;
    }

    public void registerTransportStateListener(TransportStateListener listener) {
        stateListener = listener;
    }

    public void search(String type, int maxSeconds) {
        if (deviceListener != null) {
            for (Device<?, ?, ?> device : renderers) {
                deviceListener.onDeviceAdded(device);
            }
        }
    }

    public boolean isConnected(Device<?, ?, ?> device) {
        return device != null && device == connected;
    }

    public void cast(Device<?, ?, ?> device, CastMedia media) {
        connected = device;
        this.media = media;
        positionMs = 0;
        setState(TransportState.PLAYING);
        if (castListener != null) castListener.onSuccess(media.getUri());
    }

    public void play() {
        if (!command(playListener)) return;
        setState(TransportState.PLAYING);
        playListener.onSuccess(null);
    }

    public void pause() {
        if (!command(pauseListener)) return;
        setState(TransportState.PAUSED_PLAYBACK);
        pauseListener.onSuccess(null);
    }

    public void stop() {
        if (!command(stopListener)) return;
        setState(TransportState.STOPPED);
        connected = null;
        stopListener.onSuccess(null);
    }

    public void seekTo(long position) {
        if (!command(seekToListener)) return;
        positionMs = Math.max(0, position);
        seekToListener.onSuccess(positionMs);
    }

    public void setVolume(int volume) {
        if (connected != null) this.volume = volume;
    }

    public void getMediaInfo(Device<?, ?, ?> device, GetInfoListener<MediaInfo> listener) {
        if (answer(device, listener)) listener.onGetInfoResult(new MediaInfo(media.getUri()), null);
    }

    public void getPositionInfo(Device<?, ?, ?> device, GetInfoListener<PositionInfo> listener) {
        if (answer(device, listener)) listener.onGetInfoResult(new PositionInfo(0, positionMs / 1000), null);
    }

    public void getTransportInfo(Device<?, ?, ?> device, GetInfoListener<TransportInfo> listener) {
        if (answer(device, listener)) listener.onGetInfoResult(new TransportInfo(state), null);
    }

    public void getVolumeInfo(Device<?, ?, ?> device, GetInfoListener<Integer> listener) {
        if (answer(device, listener)) listener.onGetInfoResult(volume, null);
    }

    public void getContent(Device<?, ?, ?> device, CastMediaType type, GetInfoListener<DIDLContent> listener) {
        if (answer(device, listener)) listener.onGetInfoResult(new DIDLContent(), null);
    }

    private boolean command(com.cast.dlna.client.control.callback.ActionEventListener<?> listener) {
        if (connected != null) return listener != null;
        if (listener != null) listener.onFailure("no device connected");
        return false;
    }

    private boolean answer(Device<?, ?, ?> device, GetInfoListener<?> listener) {
        if (isConnected(device)) return true;
        listener.onGetInfoResult(null, "device not connected");
        return false;
    }

    private void setState(TransportState state) {
        this.state = state;
        if (stateListener != null) stateListener.onStateChanged(state);
    }
}
