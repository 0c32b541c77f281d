/*
 * Carries one candidate media URL together with the page it came from and that page's title. These
 * items are the entries of the queue between page scanning and the sniffing thread.
 */
package app.telvavik;

/**
 * 检测到的视频
 */
public class DetectedVideoInfo {
    /**
     * 标题
     */
    public String sourcePageTitle;

    /**
     * 来源网页的url
     */
    public String sourcePageUrl;

    /**
     * 视频的url
     */
    public String url;

    /**
     * When true, a successful sniff posts its result on the event bus instead of storing it in the
     * shared map.
     */
    public boolean isAv;

    public DetectedVideoInfo(String url, String sourcePageUrl, String sourcePageTitle, boolean isAv) {
        this.sourcePageTitle = sourcePageTitle;
        this.sourcePageUrl = sourcePageUrl;
        this.url = url;
        this.isAv = isAv;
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

    public boolean isAv() {
        return isAv;
    }

    /**
     * Called after fetching to overwrite the URL with the address the response reports.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DetectedVideoInfo{" +
                "url='" + url + '\'' +
                ", sourcePageUrl='" + sourcePageUrl + '\'' +
                ", sourcePageTitle='" + sourcePageTitle + '\'' +
                '}';
    }
}
