/*
 * Receives a request outcome from RequestExecutor: either a failure Throwable or the response
 * text.
 */
package app.net;

public interface Callback {

    void onFailure(Throwable throwable);

    void onSuccess(String response);
}
