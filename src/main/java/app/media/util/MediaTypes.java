/*
 * Matches media URLs and HTTP content types against a fixed table of formats. findMediaType lets
 * an mp4 path extension, taken with getFileExtension, override the content type, then returns the
 * first table entry whose MIME strings occur in it.
 */
package app.media.util;

import android.text.TextUtils;

import app.telvavik.VideoFormat;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 判断是否为流文件格式或视频文件格式
public class MediaTypes {
    public static final List<String> streamExtensions = Arrays.asList("m3u8", "mp4", "flv", "mpeg");

    /**
     * Order matters because the first match wins: "audio/mpegurl" contains "audio/mpeg", so it
     * resolves to m3u8 before mp3 is reached.
     */
    public static final List<VideoFormat> mediaTypes = Arrays.asList(
            new VideoFormat("m3u8", Arrays.asList("application/octet-stream", "application/vnd.apple.mpegurl", "application/mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl", "text/html; charset=utf-8")),
            new VideoFormat("mp4", Arrays.asList("video/mp4", "application/mp4", "video/h264")),
            new VideoFormat("flv", Collections.singletonList("video/x-flv")),
            new VideoFormat("f4v", Collections.singletonList("video/x-f4v")),
            new VideoFormat("mpeg", Collections.singletonList("video/vnd.mpegurl")),
            new VideoFormat("mp3", Collections.singletonList("audio/mpeg")),
            new VideoFormat("m4a", Collections.singletonList("audio/mp4")),
            new VideoFormat("mid", Collections.singletonList("audio/midi")),
            new VideoFormat("ogg", Arrays.asList("application/ogg", "audio/ogg"))
    );

    public static boolean isStreaming(String reqLink) {
        for (String extension : streamExtensions) {
            if (!TextUtils.isEmpty(reqLink) && reqLink.contains(extension)) {
                return true;
            }
        }
        return false;
    }

    public static VideoFormat findMediaType(String reqUrl, String contentType) {
        try {
            URL url = new URL(reqUrl);
            String path = url.getPath();
            String ext = getFileExtension(path);
            if ("mp4".equals(ext) && !contentType.equals("video/mp4")) {
                contentType = "video/mp4";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        String type = contentType.toLowerCase();
        for (VideoFormat mediaType : mediaTypes) {
            if (!TextUtils.isEmpty(type)) {
                for (String mime : mediaType.getMimeList()) {
                    // Substring matching tolerates parameters, so "video/mp4; codecs=avc1" matches
                    // mp4.
                    if (type.contains(mime)) {
                        return mediaType;
                    }
                }
            }
        }
        return null;
    }

    public static String getFileExtension(String path) {
        // No dot, or a last dot at index 0, gives "", so "/a" gives "" and "/v/a.mp4" gives "mp4".
        if (path.lastIndexOf(".") < 1) return "";
        return path.substring(path.lastIndexOf(".") + 1);
    }

    public static VideoFormat findByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (VideoFormat mediaType : mediaTypes) {
            // The comparison is exact and case-sensitive, so "MP4" finds nothing.
            if (name.equals(mediaType.getName())) {
                return mediaType;
            }
        }
        return null;
    }
}
