/*
 * Outcome of a payment: success, an error with code and message, or cancellation.
 */
package pay.callback;

public interface PayCallback {
    void onSuccess();
    void onError(int code,String msg);
    void cancel();
}
