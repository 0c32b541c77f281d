/*
 * Wraps a Runnable with an integer priority so that a priority queue can order it. run delegates
 * to the wrapped task and does nothing when no task is set.
 */
package app.task;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {

    public int priority = 0;
    public Runnable task;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int compareTo(PrioritizedTask task) {
        // The arguments are swapped so that higher priority sorts first: priorities 5 and 2 give
        // compare(2, 5) = -1, which puts 5 ahead.
        return Integer.compare(task.priority, priority);
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }

    public PrioritizedTask() {
    }

    public PrioritizedTask(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }
}
