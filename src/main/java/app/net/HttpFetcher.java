/*
 * Sends one Request through HttpURLConnection and buffers the whole response body in memory.
 * RequestExecutor reaches it through FetcherFactory for urls that start with http but not https.
 * Setup runs in a fixed order: proxy choice, method and timeouts from Request, fixed headers,
 * caller headers, an optional JSON body, and only then reading. A 200 status returns the body
 * bytes, another status that reaches the check returns null, and I/O errors propagate as
 * IOException.
 */
package app.net;

import android.text.TextUtils;

import app.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpFetcher implements Fetcher {

    /**
     * GET of url as UTF-8 text; null when the status is not 200 or the fetch fails.
     */
    public String fetch(String url) {
        try {
            byte[] data = fetch(new Request.Builder().setUrl(url).build());
            return data == null ? null : new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] fetch(Request request) throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(request.getUrl());
            String proxyHost = request.getProxyHost();
            int proxyPort = request.getProxyPort();
            // A proxy is used only when the host is non-empty and the port is non-zero; a host
            // with port 0 connects directly.
            if (!TextUtils.isEmpty(proxyHost) && 0 != proxyPort) {
                urlConnection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            urlConnection.setRequestMethod(request.getMethod());
            urlConnection.setConnectTimeout(request.getConnectTimeout());
            urlConnection.setReadTimeout(request.getReadTimeout());
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            // Caller headers are set after the fixed ones, so a header with the same name replaces
            // them.
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // The body is written only when params serialize to non-empty JSON; an empty map gives
            // "" from JsonUtils and sends no body.
            if (request.getParams() != null) {
                String params = JsonUtils.toJson(request.getParams());
                if (!TextUtils.isEmpty(params)) {
                    urlConnection.setDoOutput(true);
                    OutputStream os = urlConnection.getOutputStream();
                    os.write(params.getBytes(StandardCharsets.UTF_8));
                    os.flush();
                    os.close();
                }
            }
            is = urlConnection.getInputStream();
            baos = null;
            // The body is read only after a 200; in every case the finally block still disconnects
            // the connection.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int hasRead = 0;
            // Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((hasRead = is.read(bytes)) > 0) {
                baos.write(bytes, 0, hasRead);
            }
            return baos.toByteArray();
        } finally {
            IoUtils.closeQuietly(is, baos);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

}
