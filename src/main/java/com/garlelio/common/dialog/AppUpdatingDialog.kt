/*
 * Full-width, non-cancelable bottom dialog that downloads an APK from the "app_url" argument into
 * the app's files directory, shows the progress and then opens the file with ACTION_VIEW.
 * newInstance stores the URL, and onViewCreated starts a DownloadTask on TaskExecutor. Listener
 * callbacks reach the UI only through MainThread2.post: progress refreshes the bar and label,
 * completion opens the APK, and an error dismisses the dialog. onDestroyView cancels the task kept
 * in downloadTask.
 */
package com.garlelio.common.dialog

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import app.task.TaskExecutor
import app.util.MainThread2
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import app.download.manager.DownloadTask
import app.download.callback.TaskListener
import app.download.task2.TaskInfo
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.media.util.UuidUtils
import okhttp3.OkHttpClient
import java.io.File
import java.text.DecimalFormat
import java.util.Locale

/**
 * 版本升级下载弹窗；
 */
class AppUpdatingDialog : BaseDialogFragment() {

    /**
     * Two decimal places for the label, so 45.678 is shown as "45.68".
     */
    private val progressFormat:DecimalFormat
    by lazy { DecimalFormat("#.00") }

    /**
     * Kept so onDestroyView can cancel a download that is still running.
     */
    private var downloadTask: DownloadTask? = null

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.common_app_updating_dialog, 0, null)
    }

    override fun initViewModel() {
    }

    /**
     * Runs at construction, before the dialog is shown, so the animation, the blocked back-out and
     * the full-width size apply from the first frame.
     */
    init {
        setAnimations(R.style.BottomEnterAnimation)
        cancelable = false
        setBottomAligned(true)
        extraValue = 0
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = this.view?.findViewById<View>(R.id.progress_bar) as ProgressBar
        progressBar.progressDrawable = resources.getDrawable(if (ThemeManager.isNightMode())
            R.drawable.common_bg_progress_n else
            R.drawable.common_bg_progress)

        // A missing or empty URL closes the dialog at once, which is why url!! further down cannot
        // fail.
        val url = arguments?.getString("app_url")
        if (TextUtils.isEmpty(url)) {
            dismiss()
            return
        }

        // 下载文件路径
        val fileFolder = context?.filesDir?.absolutePath + "/"

        // 先判断是否存在，存在则删除
        val oldFile = File("${fileFolder}top浏览器.apk")
        // Removes an APK left by an earlier run. A failed delete is only logged and the download
        // still goes ahead.
        if (oldFile.exists()) {
            if (oldFile.delete()) {
                Log.e("更新更新更新更新更新", "删除已存在的包")
            } else {
                Log.e("更新更新更新更新更新", "删除失败")
            }
        }

        // 下载
        var downloadTask = DownloadTask()
        this.downloadTask = downloadTask
        downloadTask.setId(UuidUtils.randomId())
        downloadTask.setPath(fileFolder)
        downloadTask.setFileName("top浏览器.apk")
        downloadTask.setUrl(url!!)
        downloadTask.setClient(OkHttpClient.Builder().build())
        downloadTask.listener = object : TaskListener {
            override fun onPrepare(task: TaskInfo?) {
                Log.e("=====", "onPrepare")
            }

            override fun onStart(task: TaskInfo?) {
                Log.e("=====", "onStart")
            }

            // The value is treated as a percentage: 37.5 sets the bar to 37 and the label to
            // "37.50%".
            override fun onProgress(t: TaskInfo) {
                if (t is DownloadTask) {
                    postProgressUpdate(t.progress)
                }
            }

            override fun onPause(task: TaskInfo?) {
                Log.e("=====", "onPause")
            }

            override fun onCancel(task: TaskInfo?) {
                Log.e("=====", "onCancel")
            }

            // Forces the display to 100 before opening the file. t.path + t.fileName forms a full
            // path only because fileFolder ends with "/".
            override fun onCompleted(t: TaskInfo) {
                postProgressUpdate(100f)
                openFile(t.path + t.fileName)
                Log.e("=====", "onCompleted")
            }

            // The isAdded check skips a dialog that is already detached, and
            // dismissAllowingStateLoss avoids the exception thrown after state has been saved.
            override fun onError(task: TaskInfo?, errorMsg: String) {
                Log.e("=====", "onError $errorMsg")
                MainThread2.post {
                    if (isAdded) dismissAllowingStateLoss()
                }
            }

            fun onRemove(taskInfo: TaskInfo?) {
            }

        }
        // Runs the download off the main thread.
        TaskExecutor.getInstance().execute(downloadTask)
    }

    /**
     * Cancels before the view goes away, so that later callbacks have less chance to post into a
     * dead view.
     */
    override fun onDestroyView() {
        downloadTask?.cancel(false)
        super.onDestroyView()
    }

    /**
     * Uri.fromFile gives a file URI, so the type comes from the lowercased extension: ".apk" maps
     * to application/vnd.android.package-archive.
     */
    fun getMimeType(filePath: String): String? {
        val file = File(filePath)
        val uri = Uri.fromFile(file)
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val contentResolver = hostActivity.contentResolver
            contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.lowercase(Locale.ROOT))
        }
    }

    private fun openFile(s: String) {
        fileAction(s, Intent.ACTION_VIEW)
    }

    /**
     * Does nothing when the file is missing or has no known MIME type.
     */
    private fun fileAction(param: String, action: String) {
        val path = param
        val file = File(path)
        if (!file.exists()) return
        val mime = getMimeType(path)
        if (TextUtils.isEmpty(mime)) {
            return
        }
        val intent = Intent(action)
        if (Build.VERSION.SDK_INT >= 24) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            try {
                val uri = FileProvider.getUriForFile(hostActivity.application, "com.garlelio.topbrowser.fileprovider", file)
                intent.setDataAndType(uri,mime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.setDataAndType(Uri.fromFile(file), mime)
        }
        startActivity(intent)
    }

    /**
     * Callbacks may arrive off the main thread, so views are touched only inside the post. After
     * the view is destroyed, the lookups yield null and the update does nothing.
     */
    private fun postProgressUpdate(progress: Float) {
        MainThread2.post {
            (view?.findViewById<View>(R.id.progress_bar) as? ProgressBar)?.progress = progress.toInt()
            (view?.findViewById<View>(R.id.tv_progress) as? TextView)?.text = "${progressFormat.format(progress)}%"
        }
    }

    /**
     * Puts the URL under "app_url", the key that onViewCreated reads.
     */
    companion object FACTORY {
        fun newInstance(url: String): AppUpdatingDialog {
            val bundle = Bundle()
            bundle.putString("app_url", url)
            val dialog = AppUpdatingDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

}
