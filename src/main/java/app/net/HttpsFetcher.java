/*
 * Sends one Request through HttpsURLConnection and buffers the whole response body in memory,
 * mirroring HttpFetcher step for step. RequestExecutor routes only urls starting with https here,
 * which keeps the cast to HttpsURLConnection valid. A 200 status returns the body, another status
 * reaching the check returns null, and I/O errors propagate as IOException. Security exceptions
 * from the SSLContext setup are printed and turned into null.
 */
package app.net;

import android.text.TextUtils;

import app.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsFetcher implements Fetcher {

    @Override
    public byte[] fetch(Request request) throws IOException {
        HttpsURLConnection urlConnection = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(request.getUrl());
            String proxyHost = request.getProxyHost();
            int proxyPort = request.getProxyPort();
            // Same proxy rule as HttpFetcher: a non-empty host and a non-zero port, otherwise a
            // direct connection.
            if (!TextUtils.isEmpty(proxyHost) && 0 != proxyPort) {
                urlConnection = (HttpsURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
            } else {
                urlConnection = (HttpsURLConnection) url.openConnection();
            }
            // The context is initialised but never applied to the connection
            SSLContext sslContext = null;
            // getInstance and init can throw subclasses of GeneralSecurityException, which the
            // catch below turns into a null result.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            urlConnection.setRequestMethod(request.getMethod());
            urlConnection.setConnectTimeout(request.getConnectTimeout());
            urlConnection.setReadTimeout(request.getReadTimeout());
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            // Caller headers come after the fixed Connection and Charset headers and override them
            // on a name clash.
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Null params, or params that serialize to empty JSON, send no request body.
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
            // Only a 200 status proceeds to reading the body.
            if (urlConnection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                return null;
            }
            baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int hasRead = 0;
            while ((hasRead = is.read(bytes)) > 0) {
                baos.write(bytes, 0, hasRead);
            }
            return baos.toByteArray();
        } catch (GeneralSecurityException generalSecurityException) {
            generalSecurityException.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is, baos);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached only after the security catch, since every other path returns or throws inside
        // the try.
        return null;
    }

}
