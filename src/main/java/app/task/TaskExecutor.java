/*
 * Runs Runnables on a shared thread pool whose queue is a PriorityBlockingQueue. Every task is
 * therefore wrapped in a PrioritizedTask, which makes it Comparable, and queued tasks leave the
 * queue highest priority first. getInstance creates the one instance lazily. beforeExecute makes a
 * worker wait on resumeCondition while paused is true, before that worker runs its task.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IntRange;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TaskExecutor {
    private static volatile TaskExecutor instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Signalled to release workers that are blocked in beforeExecute; the constructor creates it
     * from lock.
     */
    private final Condition resumeCondition;
    private final AtomicLong threadCounter = new AtomicLong();
    private boolean paused;

    public TaskExecutor() {
        resumeCondition = lock.newCondition();
        // Core size is the processor count plus one, and the maximum is twice that plus one: with
        // 4 processors there are 5 core and 11 maximum threads, and idle extra threads end after
        // 30 seconds.
        int coreSize = Runtime.getRuntime().availableProcessors() + 1;
        executor = new ThreadPoolExecutor(coreSize, coreSize * 2 + 1, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // Numbered names from threadCounter tell the pool threads apart, starting with
                // suffix 0.
                thread.setName("ya-executor-" + threadCounter.getAndIncrement());
                return thread;
            }
        }) {

            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                // await requires holding lock, which is why lock and unlock surround it; an
                // interrupt is printed, and the task then runs anyway.
                if (paused) {
                    lock.lock();
                    try {
                        resumeCondition.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
            }
        };
        // Submitting an empty PrioritizedTask starts the first core thread at construction; its
        // run does nothing because its task is null.
        executor.execute(new PrioritizedTask());
    }


    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * The IntRange range is only a lint hint. While fewer than core-size threads exist,
     * ThreadPoolExecutor gives the task to a new thread at once, so priority only orders tasks
     * that actually wait in the queue.
     */
    public void executeWithPriority(@IntRange(from = 0, to = 10) int priority, Runnable runnable) {
        executor.execute(new PrioritizedTask(priority, runnable));
    }

    public void execute(Runnable runnable) {
        // Plain submissions get priority 0, the lowest, so they queue behind any higher-priority
        // work.
        executeWithPriority(0, runnable);
    }
}
