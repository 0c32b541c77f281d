/*
 * Checks whether this app's process is at foreground importance. If it is not, the code asks
 * ActivityManager to bring this package's task to the front.
 */
package app.errorpic;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundAppUtils {

    /**
     * 判断app是否处于前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
            // The match uses the process name from the app's ApplicationInfo, so only that process
            // counts, not other processes of the app.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    public static void bringAppToFront(Context context) {
        if (!ForegroundAppUtils.isAppInForeground(context)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Only the first 100 running tasks are searched, and the first one whose top activity
            // belongs to this package is moved.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                    am.moveTaskToFront(task.id, 0);
                    break;
                }
            }
        }
    }
}
