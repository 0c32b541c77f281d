package org.fourthline.cling.support.model;

/** Stands in for Cling (org.fourthline.cling, not on Maven Central): the model members the DLNA cast screen reads. */
public class PositionInfo {
    private final long durationSeconds;
    private final long elapsedSeconds;

    public PositionInfo(long durationSeconds, long elapsedSeconds) {
        this.durationSeconds = durationSeconds;
        this.elapsedSeconds = elapsedSeconds;
    }

    public String getTrackDuration() {
        return format(durationSeconds);
    }

    public String getRelTime() {
        return format(elapsedSeconds);
    }

    public int getElapsedPercent() {
        return durationSeconds <= 0 ? 0 : (int) (elapsedSeconds * 100 / durationSeconds);
    }

    private static String format(long s) {
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
