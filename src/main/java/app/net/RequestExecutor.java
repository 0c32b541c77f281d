/*
 * Runs a Request on the calling thread: picks a fetcher by url prefix, fetches, and reports the
 * outcome to an optional Callback.
 */
package app.net;

import java.io.IOException;

public class RequestExecutor {
    public final Request request;

    public RequestExecutor(Request request) {
        this.request = request;
    }

    public <T> void execute(Callback callback) {
        String url = request.getUrl();
        FetcherFactory factory = new FetcherFactory();
        Fetcher fetcher = null;
        // https is tested first because every https url also starts with http; other schemes throw
        // before any fetch and skip the callback.
        if (url.startsWith("https")) {
            fetcher = factory.createFetcher("https");
        } else if (url.startsWith("http")) {
            fetcher = factory.createFetcher("http");
        } else {
            throw new IllegalArgumentException("url error");
        }

        try {
            byte[] data = fetcher.fetch(request);
            if (data == null) {
                if (callback != null) {
                    callback.onFailure(new Throwable("未知错误"));
                }
            } else {
                // Decodes with the platform default charset, unlike HttpFetcher.fetch(String),
                // which uses UTF-8.
                String result = new String(data);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(new Throwable(e.getMessage()));
            }
            e.printStackTrace();
        }
    }
}
