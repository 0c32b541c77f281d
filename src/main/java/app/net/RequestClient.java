/*
 * Thin entry point that runs a Request synchronously on the calling thread; send is
 * sendWithCallback with a null callback.
 */
package app.net;

public class RequestClient {
    public RequestClient() {
    }

    public <T> void send(Request request) {
        this.sendWithCallback(request, null);
    }

    public <T> void sendWithCallback(Request request, Callback callback) {
        this.createExecutor(request).execute(callback);
    }

    public final RequestExecutor createExecutor(Request request) {
        return new RequestExecutor(request);
    }
}
