/*
 * Holds one sniffed result: the recorded URL, a generated file name, the matched format, the
 * source page, and either a byte size or a duration. The sniffing thread fills it through setters,
 * and readers use the getters.
 */
package app.telvavik;

public class VideoInfo {
    public String fileName;
    public String url;
    public VideoFormat videoFormat;
    /**
     * Taken from Content-Length; it is 0 when that header is unknown and for m3u8 results, which
     * set duration instead.
     */
    public long size;
    /**
     * Probed length for m3u8 results and 0.0 for all others; it has no getter and appears only in
     * toString().
     */
    public double duration;
    public String sourcePageUrl;
    public String sourcePageTitle;

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public String getUrl() {
        return url;
    }

    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSourcePageTitle(String sourcePageTitle) {
        this.sourcePageTitle = sourcePageTitle;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSourcePageUrl(String sourcePageUrl) {
        this.sourcePageUrl = sourcePageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoFormat(VideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "fileName='" + fileName + '\'' +
                ", url='" + url + '\'' +
                ", videoFormat=" + videoFormat +
                ", size=" + size +
                ", duration=" + duration +
                ", sourcePageUrl='" + sourcePageUrl + '\'' +
                ", sourcePageTitle='" + sourcePageTitle + '\'' +
                '}';
    }
}
