/*
 * Download callback for ListenBookDialog that ignores every event except completion. On completion
 * it passes the finished task's full path to the dialog's onDownloadComplete; a null task is
 * ignored.
 */
package com.garlelio.topbrowser.reader.dialog

import app.download.callback.TaskListener
import app.download.task2.TaskInfo

class DownloadListener2(private val dialog: ListenBookDialog) : TaskListener {
    override fun onPrepare(task: TaskInfo?) {
    }

    override fun onError(task: TaskInfo?, errorMsg: String?) {
    }

    override fun onStart(task: TaskInfo?) {
    }

    override fun onPause(task: TaskInfo?) {
    }

    override fun onCompleted(task: TaskInfo?) {
        if (task != null) {
            dialog.onDownloadComplete(task.fullPath)
        }
    }

    override fun onProgress(task: TaskInfo?) {
    }

    override fun onCancel(task: TaskInfo?) {
    }

}
