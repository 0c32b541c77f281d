/*
 * Turns a list of detected URLs into one SniffTask each, gives every task the same callback, and
 * hands them to the shared TaskExecutor singleton; the dispatcher itself is a lazily created
 * singleton with no other state.
 */
package app.telvavik;

import app.task.TaskExecutor;

import java.util.List;

public class SniffDispatcher {

    /**
     * —— 单例入口
     */
    public static volatile SniffDispatcher instance;

    @SuppressWarnings("unused")
    public static SniffDispatcher getInstance() {
        if (instance == null) {
            synchronized (SniffDispatcher.class) {
                if (instance == null) {
                    instance = new SniffDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 分发嗅探任务
     *
     * @param callback 嗅探结果回调
     */
    public void dispatchTasks(List<DetectedVideoInfo> sniffedVideos, SniffCallback callback) {
        // An empty list submits nothing; tasks are handed over in list order.
        for (DetectedVideoInfo sniffedItem : sniffedVideos) {
            SniffTask task = new SniffTask(sniffedItem);
            task.setCallback(callback);
            TaskExecutor.getInstance().execute(task);
        }
    }
}
