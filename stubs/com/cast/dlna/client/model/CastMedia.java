package com.cast.dlna.client.model;

/** Stands in for the DLNA cast client (com.cast.dlna.client, served by no registry); a renderer is a device, so none is found unless a test adds one. */
public interface CastMedia {
    String getName();

    String getId();

    String getUri();
}
