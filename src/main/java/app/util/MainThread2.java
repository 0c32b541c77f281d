/*
 * Posts Runnables to the main thread's message queue through one Handler bound to the main Looper,
 * held by a lazily created singleton. The static helpers can be called from any thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThread2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile MainThread2 instance;

    public static MainThread2 getInstance() {
        if (instance == null) {
            synchronized (MainThread2.class) {
                if (instance == null) {
                    instance = new MainThread2();
                }
            }
        }
        return instance;
    }


    public static void post(Runnable runnable) {
        MainThread2.getInstance().mainHandler.post(runnable);
    }

    /**
     * The delay is in milliseconds, counted from the call, and the runnable then waits behind
     * messages that fall due earlier.
     */
    public static void postDelayed(Runnable runnable, long millis) {
        MainThread2.getInstance().mainHandler.postDelayed(runnable, millis);
    }

    /**
     * Wrapping the runnable in a Message lets sendMessageAtFrontOfQueue place it ahead of
     * everything already queued, so it runs next.
     */
    public static void postAtFront(Runnable runnable) {
        Message msg = Message.obtain(MainThread2.getInstance().mainHandler, runnable);
        MainThread2.getInstance().mainHandler.sendMessageAtFrontOfQueue(msg);
    }
}
