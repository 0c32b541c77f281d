package com.cast.dlna.client.model;

/** Stands in for the DLNA cast client (com.cast.dlna.client, served by no registry); a renderer is a device, so none is found unless a test adds one. */
public class TimeUtils {
    /** "HH:MM:SS" to milliseconds; anything else gives 0. */
    public static long parseTime(String time) {
        if (time == null || !time.matches("\\d+:\\d{2}:\\d{2}(\\.\\d+)?")) {
            return 0;
        }
        String[] parts = time.split(":");
        return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (long) Double.parseDouble(parts[2])) * 1000;
    }
}
