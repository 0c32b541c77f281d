package org.fourthline.cling.support.model;

/** Stands in for Cling (org.fourthline.cling, not on Maven Central): the model members the DLNA cast screen reads. */
public class MediaInfo {
    private final String currentURI;

    public MediaInfo(String currentURI) {
        this.currentURI = currentURI;
    }

    @Override
    public String toString() {
        return "MediaInfo{" + currentURI + "}";
    }
}
