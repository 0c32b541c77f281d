/*
 * Collects media URLs reported for the page in view and feeds each of them once per page into a
 * blocking queue that a SnifferWorker consumes. The queue and the sorted result map are created
 * here and shared with the worker, while sniffedUrls remembers what has been queued for the
 * current page. A URL reported from a different page clears both records before it is queued.
 * resetAndStart() and stopAll() empty everything, then start or stop the worker.
 */
package app.telvavik;

import android.text.TextUtils;

import app.errorpic.UrlUtil;
import app.storage.bridge.StorageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoSniffer {

    public static volatile VideoSniffer instance;

    public final LinkedBlockingQueue<DetectedVideoInfo> taskQueue = new LinkedBlockingQueue<>();

    /**
     * The worker writes results while callers read or clear them, so access goes through a
     * synchronized wrapper.
     */
    public final SortedMap<String, VideoInfo> sniffedVideos = Collections.synchronizedSortedMap(new TreeMap<>());

    /**
     * URLs already queued for currentPageUrl; a URL listed here is not queued again until the page
     * changes or a reset.
     */
    public final List<String> sniffedUrls = Collections.synchronizedList(new ArrayList<>());

    /**
     * Null or empty means no page yet, so the next reported URL starts a page without clearing
     * anything.
     */
    public String currentPageUrl;

    public final SnifferWorker worker;

    /**
     * Static and reloaded from storage under "ad_white_list" and "domain" each time an instance is
     * built; a null result allows every page.
     */
    public static List<String> adWhiteList;

    public static VideoSniffer getInstance() {
        if (instance == null) {
            synchronized (VideoSniffer.class) {
                if (instance == null) {
                    instance = new VideoSniffer();
                }
            }
        }
        return instance;
    }

    public VideoSniffer() {
        // The worker receives these same queue and map objects, so items added here reach it and
        // its results show up in getSniffedVideos().
        worker = new SnifferWorker(taskQueue, sniffedVideos,
                3, 1);
        adWhiteList = StorageManager.getSharedInstance().getList("ad_white_list", "domain", String.class);
    }

    /**
     * Same as addVideoInfoChecked with isAv false.
     */
    public synchronized void addVideoInfo(String currentPageUrl, String url, String sourcePageTitle) {
        addVideoInfoChecked(currentPageUrl, url, sourcePageTitle, false);
    }

    /**
     * Synchronized so the duplicate check, the page switch and the add happen as one step for
     * concurrent callers; pages rejected by isAllowed are ignored entirely.
     */
    public synchronized void addVideoInfoChecked(String currentPageUrl, String url, String sourcePageTitle, boolean isAv) {
        if (!isAllowed(currentPageUrl)) {
            return;
        }
        // The first URL after a reset is queued and recorded in sniffedUrls.
        if (TextUtils.isEmpty(this.currentPageUrl)) {
            this.currentPageUrl = currentPageUrl;
            sniffedUrls.add(url);
            taskQueue.add(new DetectedVideoInfo(url, currentPageUrl, sourcePageTitle, isAv));
        } else if (this.currentPageUrl.equals(currentPageUrl)) {
            // On the same page a repeated URL is dropped, e.g. reporting "v.m3u8" twice queues one
            // item.
            if (!sniffedUrls.contains(url)) {
                sniffedUrls.add(url);
                taskQueue.add(new DetectedVideoInfo(url, currentPageUrl, sourcePageTitle, isAv));
            }
        } else {
            // On a new page, old results and seen URLs are discarded, but items already waiting in
            // the queue stay and are still processed.
            this.currentPageUrl = currentPageUrl;
            sniffedVideos.clear();
            sniffedUrls.clear();
            sniffedUrls.add(url); // 该行必须放置于`sniffedUrls.clear();`后
            taskQueue.add(new DetectedVideoInfo(url, currentPageUrl, sourcePageTitle, isAv));
        }
    }

    /**
     * Rejects a page when an adWhiteList entry is its host or a subdomain of it; for example host
     * "example.com" is rejected by entry "m.example.com". A null or empty list, URL or host allows
     * everything.
     */
    public final boolean isAllowed(String pageUrl) {
        if (adWhiteList == null || adWhiteList.isEmpty() || TextUtils.isEmpty(pageUrl))
            return true;
        String pageUrlDomain = UrlUtil.INSTANCE.extractHost(pageUrl);
        if (pageUrlDomain == null || pageUrlDomain.length() == 0) {
            return true;
        }
        for (String adWhite : adWhiteList) {
            if (adWhite.equals(pageUrlDomain) || adWhite.endsWith("." + pageUrlDomain)) {
                return false;
            }
        }
        return true;
    }

    public void resetAndStart() {
        // Pending queue items are dropped before worker.start() is called.
        currentPageUrl = "";
        sniffedVideos.clear();
        sniffedUrls.clear();
        taskQueue.clear();
        worker.start();
    }

    /**
     * Returns the live shared map, not a copy; iterating it needs a lock on the map itself, as
     * with any synchronized wrapper.
     */
    public SortedMap<String, VideoInfo> getSniffedVideos() {
        return sniffedVideos;
    }

    public boolean isWorkerRunning() {
        return worker.isRunning();
    }

    public void stopAll() {
        currentPageUrl = "";
        sniffedVideos.clear();
        sniffedUrls.clear();
        taskQueue.clear();
        worker.stop();
    }

    public void startWorker() {
        worker.start();
    }
}
