/*
 * Receives what Call.enqueue produces: a ResponseData or a Throwable.
 */
package net.dralafen;

public interface Callback<T> {
    void onResponse(ResponseData<T> response);

    void onFailure(Throwable throwable);
}
