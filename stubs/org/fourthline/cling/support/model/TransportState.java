package org.fourthline.cling.support.model;

/** Stands in for Cling (org.fourthline.cling, not on Maven Central): the model members the DLNA cast screen reads. */
public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT
}
