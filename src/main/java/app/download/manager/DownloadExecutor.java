/*
 * Lazily created singleton that runs submitted Runnables on a fixed pool of ten threads, named
 * download-thread-0, download-thread-1 and so on in creation order.
 */
package app.download.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadExecutor
{

    /**
     * Double-checked locking; the volatile instance field makes the unlocked first read see a
     * fully built executor.
     */
    public static DownloadExecutor getInstance()
    {
        if (instance == null) {
            synchronized (DownloadExecutor.class) {
                if (instance == null) {
                    instance = new DownloadExecutor();
                }
            }
        }
        return instance;
    }

    private Thread newThread(Runnable target)
    {
        Thread thread = new Thread(target);
        thread.setName("download-thread-" + threadCounter.getAndIncrement());
        return thread;
    }

    public void execute(Runnable runnable)
    {
        executor.execute(runnable);
    }

    public volatile static DownloadExecutor instance;
    /**
     * Threads come from newThread, and the pool creates them only when tasks are submitted, by
     * which time threadCounter below is initialized. With all ten threads busy, further tasks wait
     * in the pool's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(10, this::newThread);
    public final AtomicLong threadCounter = new AtomicLong();
}
