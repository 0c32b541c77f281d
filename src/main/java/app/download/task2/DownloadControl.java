/*
 * Control handle that exposes only a pause operation for a download.
 */
package app.download.task2;

public interface DownloadControl {

    void pause();
}
