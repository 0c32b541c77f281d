package com.cast.dlna.client.control;

import org.fourthline.cling.model.meta.Device;

/** Stands in for the DLNA cast client (com.cast.dlna.client, served by no registry); a renderer is a device, so none is found unless a test adds one. */
public interface DeviceListener {
    void onDeviceAdded(Device<?, ?, ?> device);

    void onDeviceUpdated(Device<?, ?, ?> device);

    void onDeviceRemoved(Device<?, ?, ?> device);
}
