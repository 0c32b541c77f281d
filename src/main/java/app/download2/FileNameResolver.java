/*
 * Works out a download file name by asking the server for the resource's MIME type. fetchFileName
 * wraps resolveFileName in a Single, so nothing happens until a subscriber arrives. The request
 * runs on whatever thread or scheduler the subscriber uses, and each subscription opens a new
 * connection. The cookie and user agent are read when the request is made, so they must be set
 * before subscribing.
 */
package app.download2;

import app.errorpic.MimeTypeUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileNameResolver {
    public final String url;

    /**
     * The Cookie header is added only when this is non-null and non-empty, and the User-Agent is
     * set only in that same case.
     */
    public String cookie;
    public String userAgent;

    public FileNameResolver(String url) {
        this.url = url;
    }

    // A name is always emitted; on failure or a non-200 response the MIME type stays null.
    private void resolveFileName(SingleEmitter<String> onFinish) {
        HttpURLConnection connection = null;
        String mime = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (cookie != null && !cookie.isEmpty()) {
                connection.addRequestProperty("Cookie", cookie);
                connection.setRequestProperty("User-Agent", userAgent);
            }
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                mime = connection.getHeaderField("Content-Type");

                if (mime != null) {
                    // Drops any parameters, e.g. "text/html; charset=utf-8" becomes "text/html".
                    int semiIndex = mime.indexOf(';');
                    if (semiIndex != -1) {
                        mime = mime.substring(0, semiIndex);
                    }
                }
                connection.getHeaderField("Content-Disposition");
            }
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            onFinish.onError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The name is the current epoch milliseconds, a dot, then the lowercased extension derived
        // from the stripped MIME type.
        String suffix = MimeTypeUtils.getExtensionFromMimeType(mime).toLowerCase();

        onFinish.onSuccess(System.currentTimeMillis() + "." + suffix);
    }

    public Single<String> fetchFileName() {
        return Single.create(this::resolveFileName);
    }
}
