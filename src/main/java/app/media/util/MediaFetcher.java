/*
 * Sends one request to a URL, waits for the status, and returns the final URL after redirects
 * together with the response headers, without reading the body. Response is a plain holder for
 * those two values.
 */
package app.media.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MediaFetcher {

    public static Response fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Makes the request complete, so the headers and the redirected URL reflect the reply.
            conn.getResponseCode();
            // 头名不区分大小写，与 Android 的 HttpURLConnection 相同
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, and a TreeMap using
                // this comparator cannot hold a null key, so that entry is skipped.
                if (entry.getKey() != null) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
            return new Response(conn.getURL().toString(), headers);
        } finally {
            // Runs on both the success path and the exception path.
            conn.disconnect();
        }
    }

    public static class Response {
        public final String url;
        public final Map<String, List<String>> headers;

        public Response(String url, Map<String, List<String>> headers) {
            this.url = url;
            this.headers = headers;
        }

        public String getUrl() {
            return url;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }
    }
}
