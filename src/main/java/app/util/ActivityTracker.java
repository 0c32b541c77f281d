/*
 * Tracks activities and the app's foreground state once registerLifecycle has hooked it into the
 * Application's activity callbacks. Created activities are held as weak references in creation
 * order, so index 0 is the oldest entry and the last index is the newest. getFirstActivity,
 * getLastActivity and finishAll read that list. A count of started activities drives the
 * foreground flag, and listeners hear only the transitions, not every start or stop.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    private static ActivityTracker instance;
    private final List<WeakReference<Activity>> activityRefs = new ArrayList<>();
    /**
     * Callers add listeners to this public list directly; notifyListeners calls them in list
     * order, on the thread that delivers lifecycle callbacks.
     */
    public final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * Number of activities between onStart and onStop; when it falls to 0, the app is marked as
     * background.
     */
    private int startedCount = 0;
    public boolean foreground = true; // 初始为前台

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public void finishAll() {
        if (!activityRefs.isEmpty()) {
            for (WeakReference<Activity> ref : activityRefs) {
                Activity activity = ref.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Only the oldest entry is checked: if it is finishing or destroyed, it is dropped and null is
     * returned without looking at later entries. isDestroyed is only consulted on API 17 and
     * above.
     */
    public Activity getFirstActivity() {
        if (activityRefs.isEmpty()) {
            return null;
        }
        WeakReference<Activity> ref = activityRefs.get(0);
        Activity activity = ref.get();
        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            activityRefs.remove(ref);
            return null;
        }
        return activity;
    }

    /**
     * With skipFinished, dead entries are removed from the end one at a time through recursion
     * until a live activity or an empty list remains; for [A live, B finishing], B is removed and
     * A is returned. Without skipFinished, the newest entry is returned unchecked.
     */
    public Activity getLastActivity(boolean skipFinished) {
        if (activityRefs.isEmpty()) {
            return null;
        }
        WeakReference<Activity> ref = activityRefs.get(activityRefs.size() - 1);
        Activity activity = ref.get();
        if (skipFinished && (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()))) {
            activityRefs.remove(ref);
            return getLastActivity(true);
        } else {
            return activity;
        }
    }

    /**
     * Must be called with the Application before any lookup returns an activity; each call
     * registers another set of callbacks.
     */
    public void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activityRefs.add(new WeakReference<>(activity));
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removes only the first matching entry. The break leaves the for-each loop before
                // its iterator sees the changed ArrayList, which would otherwise throw
                // ConcurrentModificationException.
                for (WeakReference<Activity> ref : activityRefs) {
                    if (ref != null && ref.get() == activity) {
                        activityRefs.remove(ref);
                        break;
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Because foreground starts as true, the first start after launch sends no
                // notification; after a period in the background, the next start flips the flag
                // back and notifies true.
                startedCount++;
                if (!foreground && startedCount > 0) {
                    foreground = true;
                    notifyListeners(true);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Trace: A starts (1), B starts (2), A stops (1), B stops (0), and false is sent
                // once. The <= 0 test also holds if stops outnumber starts.
                startedCount--;
                if (startedCount <= 0 && foreground) {
                    foreground = false;
                    notifyListeners(false);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }
        });
    }

    private void notifyListeners(boolean foreground) {
        for (ForegroundListener listener : listeners) {
            listener.onForegroundChanged(foreground);
        }
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }
}
