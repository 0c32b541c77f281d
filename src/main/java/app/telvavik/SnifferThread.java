/*
 * Runs a background loop that takes detected URLs from a blocking queue and probes each one,
 * repeating a failed probe up to a limit. A probe fetches the URL, picks a format from the
 * Content-Type header or the path extension, then probes the duration for m3u8 or reads
 * Content-Length otherwise, and builds a VideoInfo. Items flagged isAv are posted straight onto
 * the event bus; the rest go into the shared sorted map followed by a notification event, and the
 * running flag decides whether anything is published.
 */
package app.telvavik;

import android.text.TextUtils;
import android.util.Log;

import app.media.util.DurationProbe;
import app.media.util.MediaFetcher;
import app.media.util.MediaTypes;
import app.media.util.UuidUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 嗅探线程
 */
public class SnifferThread extends Thread {
    public final LinkedBlockingQueue<DetectedVideoInfo> taskQueue;
    /**
     * Shared with the owner and keyed by the recorded URL, so a repeated URL replaces its earlier
     * entry.
     */
    public final SortedMap<String, VideoInfo> sniffedVideos;
    public final int maxRetries;
    /**
     * Results are published only while this is false; it is set false when the loop is
     * interrupted.
     */
    public volatile boolean running = false;

    public SnifferThread(LinkedBlockingQueue<DetectedVideoInfo> taskQueue, SortedMap<String, VideoInfo> sniffedVideos,
                  int maxRetries) {
        this.taskQueue = taskQueue;
        this.sniffedVideos = sniffedVideos;
        this.maxRetries = maxRetries;
    }

    /**
     * 嗅探单个地址，返回 false 表示需要重试
     */
    public final boolean sniffVideo(final DetectedVideoInfo sniffedItem) {
        String url = sniffedItem.getUrl();
        String oriUrl = sniffedItem.getUrl();
        String sourcePageUrl = sniffedItem.getSourcePageUrl();
        String sourcePageTitle = sniffedItem.getSourcePageTitle();
        try {
            MediaFetcher.Response response = MediaFetcher.fetch(oriUrl);
            url = response.getUrl();
            // The item keeps the fetched address, so a retry of this item fetches that address
            // instead of the first one.
            sniffedItem.setUrl(url);
            String[] urlSegments = url.split("\\?");
            String extension = "";
            // The extension is read from the path before any query part; "a/b.m3u8?t=1" and
            // "a/b.m3u8" both give "m3u8".
            if (urlSegments.length >= 1) {
                String path = urlSegments[0];
                extension = path.substring(path.lastIndexOf(".") + 1);
            }
            Map<String, List<String>> header = response.getHeaders();
            // Missing headers count as a failure, so run() tries the same item again.
            if (header == null) {
                return false;
            }
            // Without Content-Type, only a known stream extension lets the probe continue;
            // otherwise it fails and is retried.
            if (!header.containsKey("Content-Type") && !MediaTypes.streamExtensions.contains(extension)) {
                return false;
            }

            // An original URL ending in "mp4" keeps its own address; any other is replaced by the
            // fetched one, e.g. a redirecting ".php" link records the final URL.
            if (!oriUrl.endsWith("mp4")) {
                oriUrl = url;
            }
            VideoFormat mediaMessage = null;
            if (header.get("Content-Type") != null) {
                // The header's value list is passed in its string form, e.g. "[video/mp4]".
                mediaMessage = MediaTypes.findMediaType(oriUrl, header.get("Content-Type").toString());
            } else {
                if (!TextUtils.isEmpty(extension)) {
                    mediaMessage = MediaTypes.findByName(extension);
                }
            }

            if (mediaMessage != null) {
                final VideoInfo videoInfo = new VideoInfo();
                if ("m3u8".equals(mediaMessage.getName())) {
                    double duration = DurationProbe.probe(oriUrl);
                    // A non-positive duration ends the probe as done: nothing is recorded and no
                    // retry follows.
                    if (duration <= 0) {
                        return true;
                    }
                    videoInfo.setDuration(duration);
                } else {
                    // Size stays 0 when Content-Length is absent, empty or not a number.
                    long size = 0;
                    if (header.containsKey("Content-Length") && header.get("Content-Length").size() > 0) {
                        try {
                            size = Long.parseLong(header.get("Content-Length").get(0));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    videoInfo.setSize(size);
                }
                videoInfo.setUrl(oriUrl);
                // Every recorded result gets a fresh random id as its file name.
                videoInfo.setFileName(UuidUtils.randomId());
                videoInfo.setVideoFormat(mediaMessage);
                videoInfo.setSourcePageTitle(sourcePageTitle);
                videoInfo.setSourcePageUrl(sourcePageUrl);
                if (sniffedItem.isAv()) {
                    if (!running)
                        LiveEventBus.get("av_sniffing_video").post(videoInfo);
                } else {
                    sniffedVideos.put(oriUrl, videoInfo);
                    if (!running) {
                        Log.e("=====", "WorkerThread 嗅探结果：" + videoInfo.toString());
                        LiveEventBus.get("sniffing_video_notification").post("");
                    } else {
                        // While running is true the map is emptied right after the put, so nothing
                        // stays stored.
                        sniffedVideos.clear();
                    }
                }
            }
            // Also reached when no format matched, which drops the item without a retry.
            return true;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {
            try {
                DetectedVideoInfo sniffedItem = taskQueue.take();
                int retryCount = 0;
                // Each item gets at most maxRetries attempts and always at least one: with 3 it is
                // tried up to three times, and with 0 the first failure already breaks.
                while (!sniffVideo(sniffedItem)) {
                    if (++retryCount >= maxRetries)
                        break;
                }
            } catch (InterruptedException e) {
                // Interruption while blocked on take() clears running and leaves the loop.
                running = false;
                e.printStackTrace();
                break;
            }
        }
    }
}
