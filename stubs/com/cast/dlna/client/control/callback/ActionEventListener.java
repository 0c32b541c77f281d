package com.cast.dlna.client.control.callback;

/** Stands in for the DLNA cast client (com.cast.dlna.client, served by no registry); a renderer is a device, so none is found unless a test adds one. */
public interface ActionEventListener<T> {
    void onSuccess(T result);

    void onFailure(String errorMsg);
}
