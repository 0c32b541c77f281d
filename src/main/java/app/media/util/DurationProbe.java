/*
 * Estimates an HLS playlist's length in seconds by downloading it and adding up the #EXTINF
 * segment durations. When a master playlist has no segments, it follows the first non-comment line
 * containing .m3u8, resolved against the playlist URL.
 */
package app.media.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class DurationProbe {

    // m3u8 时长：各分片 #EXTINF 之和，主列表取第一个子列表
    public static double probe(String url) throws IOException {
        double duration = 0;
        String variant = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    // substring(8) drops the tag, so "#EXTINF:9.5,intro" adds 9.5.
                    duration += Double.parseDouble(line.substring(8).split(",")[0]);
                } else if (variant == null && !line.isEmpty() && !line.startsWith("#") && line.contains(".m3u8")) {
                    variant = new URL(new URL(url), line).toString();
                }
            }
        }
        // The variant is followed only when no segment time was found, so a media playlist returns
        // its own sum.
        return duration == 0 && variant != null ? probe(variant) : duration;
    }
}
