/*
 * Callback contract for a download task's lifecycle: each method receives the affected TaskInfo,
 * and onError also carries a message.
 */
package app.download.callback;

import app.download.task2.TaskInfo;

public interface TaskListener {


    void onStart(TaskInfo task);

    void onError(TaskInfo task, String errorMsg);

    void onPause(TaskInfo taskInfo);

    void onCancel(TaskInfo taskInfo);

    void onProgress(TaskInfo taskInfo);

    void onCompleted(TaskInfo taskInfo);

    void onPrepare(TaskInfo taskInfo);

}
