/*
 * The dialog keeps two pieces of state, the chosen folder and an optional start callback.
 * onViewCreated reads the url and name from the arguments, fills the views, and subscribes to
 * folder picks. Also in onViewCreated, a HEAD request runs on TaskExecutor and posts the size back
 * to the main thread. The download button builds a TaskInfo from the current field values, passes
 * it to one of two DownloadManager start methods, signals the "download_update" channel, runs the
 * callback and dismisses.
 */
package com.garlelio.common.download

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.bus.StickyBus
import app.download.manager.DownloadManager
import app.download.state.ItemState
import app.download.task2.TaskInfo
import app.errorpic.FileSizeFormatter
import app.errorpic.ResUtils
import app.media.util.UuidUtils
import app.settings.BrowserSettings
import app.task.TaskExecutor
import app.util.MainThread2
import com.fm.ui.file_path.ActivityInfoEntity
import com.fm.ui.file_path.SelectFilePathActivity
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.theme.ThemeManager
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.Request

/**
 * Asks for the file name and folder of a download (showing its size), then hands the task to
 * DownloadManager. A folder picked in SelectFilePathActivity comes back on "select_download_path".
 */
class DownloadDialog : BaseDialogFragment() {

    /**
     * Runs after the task is handed on and before dismiss; it stays null unless
     * setOnDownloadStarted is called.
     */
    private var onDownloadStarted: (() -> Unit)? = null
    /**
     * Starts as the download directory from the settings, read when the dialog is constructed.
     * Each folder pick replaces it, and the task reads it when the button is pressed.
     */
    private var path = BrowserSettings.downloadDirectory

    init {
        // Together these set a bottom-anchored, slide-in presentation before the dialog is shown.
        setAnimations(R.style.BottomEnterAnimation)
        setBottomAligned(true)
        setSize(-1, -2)
    }

    override fun getDataBindingConfig() = ItemState(R.layout.common_dialog_download)

    override fun initViewModel() {
    }

    fun setOnDownloadStarted(listener: () -> Unit) {
        onDownloadStarted = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when the dialog was built without a "url" argument; newInstance always
        // puts one.
        val url = requireArguments().getString("url")!!
        val nameView = view.findViewById<EditText>(R.id.et_name)
        nameView.setText(requireArguments().getString("name"))
        val pathView = view.findViewById<TextView>(R.id.tv_path)
        pathView.text = path
        pathView.setOnClickListener { SelectFilePathActivity.start(hostActivity, pathInfo()) }
        // observe(this) ties the subscription to this fragment's lifecycle. Each posted string
        // updates both the field and the label, so the task uses the latest pick.
        LiveEventBus.get<String>("select_download_path").observe(this) {
            path = it
            pathView.text = it
        }
        val sizeView = view.findViewById<TextView>(R.id.tv_size)
        // The HEAD request runs off the main thread. A Content-Length of "1048576" gives 1048576;
        // a missing or non-numeric header, or any exception, gives -1.
        TaskExecutor.getInstance().execute {
            val size = try {
                DownloadManager.getInstance().httpClient.newCall(Request.Builder().url(url).head().build())
                    .execute().use { it.header("Content-Length")?.toLongOrNull() ?: -1 }
            } catch (e: Exception) {
                -1L
            }
            MainThread2.post {
                // Only a positive size is formatted; 0 and -1 both show the unknown-size text. The
                // view is touched only on the main thread.
                sizeView.text = if (size > 0) FileSizeFormatter.formatFileSize(size)
                else ResUtils.getString(R.string.browser_unknown_size)
            }
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_download).setOnClickListener {
            val task = TaskInfo()
            task.id = UuidUtils.randomId()
            task.url = url
            task.path = path
            // The name is read at press time, so edits the user made to the field are kept.
            task.fileName = nameView.text.toString()
            // The test is a substring match anywhere in the name, so "clip.m3u8.mp4" also goes to
            // startDefault.
            if (task.fileName.contains(".m3u8")) {
                DownloadManager.getInstance().startDefault(task)
            } else {
                DownloadManager.getInstance().start(task)
            }
            StickyBus.getChannel<Int>("download_update").post(0)
            onDownloadStarted?.invoke()
            dismiss()
        }
    }

    private fun pathInfo() = ActivityInfoEntity().apply {
        val theme = ThemeManager.getInstance()
        // The label is needed because inside apply a bare path means the entity's own property.
        path = this@DownloadDialog.path
        title = ResUtils.getString(R.string.browser_download_path)
        // getAttrColor returns the colour resource id the attribute points at, which
        // ResUtils.getColor then receives. This gives the picker the host theme's colours.
        background = ResUtils.getColor(theme.getAttrColor(hostActivity, R.attr.yaBackground))
        backgroundSecondary = ResUtils.getColor(theme.getAttrColor(hostActivity, R.attr.yaBackgroundN))
        iconPrimary = ResUtils.getColor(theme.getAttrColor(hostActivity, R.attr.yaIconPrimary))
        textPrimary = ResUtils.getColor(theme.getAttrColor(hostActivity, R.attr.yaTextPrimary))
        textSecondary = ResUtils.getColor(theme.getAttrColor(hostActivity, R.attr.yaTextSecondary))
    }

    companion object {
        /**
         * Name and url go into the fragment arguments, which the system keeps when it recreates
         * the fragment, and onViewCreated reads them back.
         */
        fun newInstance(name: String, url: String) = DownloadDialog().apply {
            arguments = Bundle().apply {
                putString("name", name)
                putString("url", url)
            }
        }

        /**
         * Same result as newInstance.
         */
        fun create(name: String, url: String) = newInstance(name, url)
    }
}
