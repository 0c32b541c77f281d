/*
 * Checks one detected address. It requests the URL, identifies a video format from the final URL
 * and the Content-Type header, and hands a filled VideoInfo to the callback. setCallback must be
 * called before run, because run calls onStart first.
 */
package app.telvavik;

import app.media.util.MediaFetcher;
import app.media.util.MediaTypes;
import app.media.util.UuidUtils;

import java.util.List;
import java.util.Map;

/**
 * 单个地址的嗅探任务
 */
public class SniffTask implements Runnable {
    public final DetectedVideoInfo sniffedItem;
    public SniffCallback callback;

    public SniffTask(DetectedVideoInfo sniffedItem) {
        this.sniffedItem = sniffedItem;
    }

    public void setCallback(SniffCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
        try {
            MediaFetcher.Response response = MediaFetcher.fetch(sniffedItem.getUrl());
            Map<String, List<String>> header = response.getHeaders();
            // Without Content-Type the address cannot be classified, so the task ends after
            // onStart with no further callback.
            if (header == null || header.get("Content-Type") == null) {
                return;
            }
            // toString on the header list gives its bracketed form, for example [video/mp4].
            VideoFormat videoFormat = MediaTypes.findMediaType(response.getUrl(), header.get("Content-Type").toString());
            if (videoFormat == null) {
                return;
            }
            VideoInfo videoInfo = new VideoInfo();
            List<String> length = header.get("Content-Length");
            if (length != null && length.size() > 0) {
                // Only the first Content-Length is used. A non-numeric value throws, and the catch
                // below then drops the result.
                videoInfo.setSize(Long.parseLong(length.get(0)));
            }
            videoInfo.setUrl(response.getUrl());
            videoInfo.setFileName(UuidUtils.randomId());
            videoInfo.setVideoFormat(videoFormat);
            videoInfo.setSourcePageTitle(sniffedItem.getSourcePageTitle());
            videoInfo.setSourcePageUrl(sniffedItem.getSourcePageUrl());
            callback.onVideoFound(videoInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
