/*
 * Runs a group of SnifferThreads that share one task queue, one sorted result map and a retry
 * limit. start, stop and isRunning synchronize on the worker, so the thread list changes only
 * under that lock.
 */
package app.telvavik;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 嗅探线程组
 */
public class SnifferWorker {
    public final LinkedBlockingQueue<DetectedVideoInfo> taskQueue;
    public final SortedMap<String, VideoInfo> sniffedVideos;
    public final int maxRetries;
    public final int threadCount;
    public final List<SnifferThread> threads = new ArrayList<>();

    public SnifferWorker(LinkedBlockingQueue<DetectedVideoInfo> taskQueue, SortedMap<String, VideoInfo> sniffedVideos,
                         int maxRetries, int threadCount) {
        this.taskQueue = taskQueue;
        this.sniffedVideos = sniffedVideos;
        this.maxRetries = maxRetries;
        this.threadCount = threadCount;
    }

    public synchronized void start() {
        // A second start while threads exist does nothing. With threadCount 0 no thread starts,
        // and isRunning stays false.
        if (isRunning()) {
            return;
        }
        for (int i = 0; i < threadCount; i++) {
            SnifferThread thread = new SnifferThread(taskQueue, sniffedVideos, maxRetries);
            thread.start();
            threads.add(thread);
        }
    }

    public synchronized void stop() {
        for (SnifferThread thread : threads) {
            // Threads are interrupted, not joined, so they may still be finishing when stop
            // returns.
            thread.interrupt();
        }
        threads.clear();
    }

    public synchronized boolean isRunning() {
        return !threads.isEmpty();
    }
}
