package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

/** Stands in for Cling (org.fourthline.cling, not on Maven Central): the model members the DLNA cast screen reads. */
public class Device<DI extends DeviceIdentity, D extends Device, S> {
    private final DeviceIdentity identity;
    private final DeviceDetails details;

    public Device(String udn, String friendlyName) {
        identity = new DeviceIdentity(new UDN(udn));
        details = new DeviceDetails(friendlyName);
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
