package org.fourthline.cling.model.meta;

/** Stands in for Cling (org.fourthline.cling, not on Maven Central): the model members the DLNA cast screen reads. */
public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
