/*
 * Listener methods for page start, finish, title, reload, progress and error events.
 */
package app.web;

public interface WebCallback {

    void onStart();

    void onFinish();

    void onTitle(String title);

    void onReload();

    void onProgress(int rate);

    void onError(String msg);

}
