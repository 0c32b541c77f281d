package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

/** Stands in for Cling (org.fourthline.cling, not on Maven Central): the model members the DLNA cast screen reads. */
public class DeviceIdentity {
    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    public UDN getUdn() {
        return udn;
    }
}
