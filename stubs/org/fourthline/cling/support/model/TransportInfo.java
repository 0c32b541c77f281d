package org.fourthline.cling.support.model;

/** Stands in for Cling (org.fourthline.cling, not on Maven Central): the model members the DLNA cast screen reads. */
public class TransportInfo {
    private final TransportState currentTransportState;

    public TransportInfo(TransportState currentTransportState) {
        this.currentTransportState = currentTransportState;
    }

    @Override
    public String toString() {
        return "TransportInfo{" + currentTransportState + "}";
    }
}
