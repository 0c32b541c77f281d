/*
 * Keeps a status-bar notification for each unfinished download in step with that task's lifecycle.
 * It also makes the service a foreground service on the first progress update. Each start command
 * attaches a listener to every task that DownloadManager reports as unfinished. Progress and
 * completion events go to showNotification, and error, pause and cancel events go to
 * cancelNotification. Both methods share the foregroundShown flag, which decides whether an update
 * calls startForeground or only posts a notification. Notifications are keyed by the hash of the
 * task id, so later updates replace the same entry.
 */
package com.garlelio.topbrowser.browser.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.download.callback.TaskListener;
import app.download.manager.DownloadManager;
import app.download.manager.DownloadTask;
import app.download.task2.TaskInfo;
import app.errorpic.FileSizeFormatter;

import com.garlelio.topbrowser.browser.R;

public class DownloadService extends Service {
  /**
   * True from the startForeground call in showNotification until foreground is dropped, so
   * startForeground runs once per foreground span.
   */
  public boolean foregroundShown = false;

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Only tasks that are unfinished when this command arrives get listeners; tasks added later
    // get none unless the service is started again.
    var unfinished = DownloadManager.getInstance().getUnfinishedTasks();
    for (var it : unfinished) {
      DownloadManager.getInstance().addListener(it, new TaskListener() {
        @Override
        public void onPrepare(TaskInfo task) {
        }

        @Override
        public void onError(TaskInfo task, String message) {
          cancelNotification(task);
        }

        @Override
        public void onPause(TaskInfo task) {
          cancelNotification(task);
        }

        @Override
        public void onCancel(TaskInfo task) {
          cancelNotification(task);
        }

        @Override
        public void onProgress(TaskInfo task) {
          showNotification(task);
        }

        @Override
        public void onStart(TaskInfo task) {
        }

        @Override
        public void onCompleted(TaskInfo taskInfo) {
          showNotification(taskInfo);
        }
      });
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    return null;
  }

  public final void cancelNotification(TaskInfo task) {
    // Passing false drops foreground status but keeps the notification, so the explicit cancel
    // below removes it. Resetting the flag lets the next progress event re-enter foreground.
    stopForeground(false);
    foregroundShown = false;
    var nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // The id must equal the one computed in showNotification, or the notification for this task
    // stays visible.
    nm.cancel(task.getId().hashCode());
  }

  public final void showNotification(TaskInfo task) {
    var intent = new Intent(this, DownloadActivity.class);
    int flags = PendingIntent.FLAG_MUTABLE;
    final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
    var nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    var builder = new NotificationCompat.Builder(this, "channel_download");
    var id = task.getId().hashCode();
    // Status codes: 5 = finished, 2 = downloading, 7 = converting m3u8 to mp4
    if (task.getDownloadStatus() == 5) {
      builder
          .setContentTitle(task.getFileName())
          .setContentText("点击查看详情")
          .setOngoing(false)
          .setSmallIcon(R.mipmap.launcher0)
          .setContentIntent(pendingIntent)
          .setAutoCancel(true);
      nm.notify(id, builder.build());
      // A finished download leaves a tappable, auto-cancelling notification while the service
      // leaves foreground.
      stopForeground(false);
      foregroundShown = false;
    } else if (task.getDownloadStatus() == 2) {
      // DownloadTask tasks show a determinate bar out of 100 with the progress truncated to int,
      // so 42.7 shows as 42. Other tasks show the completed size as text instead of a percentage.
      if (task instanceof DownloadTask) {
        builder
            .setProgress(100, (int) ((DownloadTask) task).getProgress(), false)
            .setContentTitle(task.getFileName())
            .setOngoing(false)
            .setSmallIcon(R.mipmap.launcher0)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true);
      } else {
        builder
            .setContentTitle(task.getFileName())
            .setContentText("m3u8文件下载中" + "(" + FileSizeFormatter.formatFileSize(task.getCompletedSize()) + ")")
            .setOngoing(false)
            .setSmallIcon(R.mipmap.launcher0)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true);
      }
      // The first update calls startForeground with this task's id. Later updates, from any task,
      // just notify.
      if (foregroundShown) {
        nm.notify(id, builder.build());
      } else {
        startForeground(id, builder.build());
        foregroundShown = true;
      }
    } else if (task.getDownloadStatus() == 7) {
      // A status other than 5, 2 or 7 leaves every notification unchanged.
      builder
          .setContentTitle(task.getFileName())
          .setContentText("m3u8文件转mp4中")
          .setOngoing(false)
          .setSmallIcon(R.mipmap.launcher0)
          .setContentIntent(pendingIntent)
          .setAutoCancel(true);
      if (foregroundShown) {
        nm.notify(id, builder.build());
      } else {
        startForeground(id, builder.build());
        foregroundShown = true;
      }
    }
  }
}
