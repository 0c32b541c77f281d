/*
 * Shows one of two download lists, picked by the "type" argument: the manager's unfinished tasks
 * ("downloading") or its completed tasks ("downloaded"). Tasks loaded at creation and tasks
 * arriving through a retry get a TaskListener, stored by task id in taskListeners, which refreshes
 * rows, pauses on error and, in the downloading list, moves a finished task to the other list by
 * posting it on the "download_task_completed" channel. The downloaded list sends tasks back the
 * other way with the "re_download_task" channel. Row clicks open files, long clicks show a menu,
 * and the row button pauses or restarts a task. Select mode and bulk deletion are driven from
 * outside, and all stored listeners are detached in onDestroy.
 */
package com.garlelio.topbrowser.browser.download

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.R
import app.download.state.ItemState
import app.download.manager.DownloadManager
import app.download.callback.TaskListener
import app.m3u8.download.M3u8DownloadTask
import app.download.task2.TaskInfo
import app.errorpic.ClipboardUtils
import app.errorpic.ResUtils
import app.ui.toast.ToastHelper
import app.bus.StickyBus
import app.imageloader.ImageLoader
import java.io.File
import java.util.Locale

class DownloadFragment : BaseViewModelFragment() {
    /**
     * The fragment only acts on "downloading" and "downloaded". Any other type, null included,
     * leaves the adapter empty, subscribes to no channel and registers no listeners.
     */
    companion object Factory {
        fun newInstance(type: String?): DownloadFragment {
            val args = Bundle().apply {
                putString("type", type)
            }
            val fragment = DownloadFragment()
            fragment.arguments = args
            return fragment
        }

        fun newDownloadingInstance(): DownloadFragment {
            return newInstance("downloading")
        }

        fun newDownloadedInstance(): DownloadFragment {
            return newInstance("downloaded")
        }
    }
    /**
     * Created on first use in onViewCreated. The one adapter holds the rows for the fragment's
     * whole life, and every position used below indexes its data.
     */
    private val adapter: DownloadAdapter by lazy {
        DownloadAdapter()
    }
    override fun getDataBindingConfig() = ItemState(R.layout.browser_download_manager_fragment, 0, null)

    /**
     * Keyed by task id. Registering the same id again overwrites the entry, so onDestroy can only
     * detach the latest listener for that id.
     */
    private val taskListeners = mutableMapOf<String, TaskListener>()
    /**
     * While true, a row click toggles its selection instead of opening the file.
     */
    private var selectMode = false
    /**
     * Null until onViewCreated reads the arguments. Listener callbacks and menu actions branch on
     * this value.
     */
    private var downloadType: String? = null

    override fun initViewModel() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before any listener is registered, because the callbacks below compare against it.
        downloadType = arguments?.getString("type")
        // The pause/resume button's id has to be registered with the adapter, or the child click
        // listener set below never fires for it.
        adapter.addChildClickViewIds(R.id.iv_pause_resume)
        adapter.apply {
            setOnItemClickListener { adapter, view, position ->
                handleItemClick(adapter, view, position)
            }
            setOnItemLongClickListener { adapter, view, position ->
                handleItemLongClick(adapter, view, position)
            }
            setOnItemChildClickListener { adapter, view, position ->
                handleItemChildClick(adapter, view, position)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // Shown whenever the data is empty, for example after the last row is deleted.
        adapter.setEmptyView(R.layout.browser_download_empty)
        downloadType?.let {
            when {
                TextUtils.equals(it, "downloading") -> {
                    adapter.addData(DownloadManager.getInstance().unfinishedTasks)
                    if(DownloadManager.getInstance().unfinishedTasks.isNotEmpty()) {
                        updateTips()
                    }
                    // The downloaded list's re-download menu item posts here. Each task posted is
                    // inserted at the top, gets a listener and is resumed.
                    StickyBus.getChannel<TaskInfo>("re_download_task").observe(this) {
                        onRetryTask(it)
                    }
                }
                TextUtils.equals(it, "downloaded") -> {
                    adapter.addData(DownloadManager.getInstance().completedTasks)
                    // The downloading list's onCompleted posts here, so a finished task shows up
                    // at the top of this list.
                    StickyBus.getChannel<TaskInfo>("download_task_completed").observe(this) {
                        onTaskCompleted(it)
                    }
                }
            }
        }
        // Covers only the rows loaded above. Tasks added later through onRetryTask register
        // themselves, while those added through onTaskCompleted get no listener.
        registerAllListeners()
    }

    /**
     * Each callback finds the task's current row with indexOf instead of keeping a position,
     * because rows shift as tasks are added and removed.
     */
    private fun registerListener(task: TaskInfo) {
        val listener: TaskListener = object : TaskListener {
            override fun onPrepare(task: TaskInfo?) {
            }

            override fun onError(task: TaskInfo, errorCode: String) {
                // In the downloading list an error pauses the task and flips its row icon to the
                // paused image. In the downloaded list an error changes nothing.
                if(downloadType == "downloading"){
                    DownloadManager.getInstance().pauseTaskById(task.id)
                    val index = adapter.data.indexOf(task)
                    updatePauseResumeIcon(index, true)
                }
            }

            override fun onProgress(task: TaskInfo?) {
                val index = adapter.data.indexOf(task)
                adapter.refreshItemText(index)
            }

            override fun onStart(task: TaskInfo?) {
            }

            // In the downloading list the row is removed, the task is handed to the downloaded
            // list, and this listener is detached from the manager. Its map entry stays until
            // onDestroy.
            override fun onCompleted(task: TaskInfo?) {
                if(downloadType == "downloading") {
                    task?.let {
                        adapter.remove(it)
                        StickyBus.getChannel<TaskInfo>("download_task_completed").post(it)
                        DownloadManager.getInstance().removeListener(it.id, taskListeners[it.id])
                    }
                }
                updateTips()
            }

            override fun onPause(task: TaskInfo?) {
                val index = adapter.data.indexOf(task)
                adapter.refreshItemText(index)
            }

            override fun onCancel(task: TaskInfo?) {
                val index = adapter.data.indexOf(task)
                adapter.refreshItemText(index)
            }

        }
        // The listener is stored before it is attached, so that onDestroy can detach every
        // listener this method attached.
        taskListeners[task.id] = listener
        DownloadManager.getInstance().addListener(task, listener)
    }

    private fun registerAllListeners() {
        adapter.data.forEach { downloadTask ->
            registerListener(downloadTask)
        }
    }


    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores positions past the end of the data, such as a click on a row that has just been
        // removed.
        if (position >= this.adapter.data.size) return
        if (selectMode) {
            this.adapter.toggleSelection(position)
        } else {
            // In the downloading list a plain click does nothing. Only completed files are opened.
            if(downloadType == "downloaded") {
                val task: TaskInfo = this.adapter.data[position] as TaskInfo
                // A finished m3u8 download is stored under the .mp4 name
                val fileName = if (task.fileName.endsWith(".m3u8")
                    && task.downloadStatus == 5) {
                    task.fileName.replace(".m3u8", ".mp4")
                } else {
                    task.fileName
                }
                // task.path is joined directly to the name, so it must already end with a
                // separator for the file to be found.
                val filePath = task.path + fileName
                openFile(filePath)
            }
        }
    }

    private fun openFile(path: String) {
        fileAction(path, Intent.ACTION_VIEW)
    }

    /**
     * Returns without a message when the file is missing or its extension maps to no MIME type.
     * From Android N on it passes a FileProvider content URI with a read grant; on older versions
     * it passes a plain file URI. When no app can handle the intent, a toast is shown.
     */
    fun fileAction(filePath: String, action: String) {
        val file = File(filePath)
        if (!file.exists()) {
            return
        }
        val type = getMimeType(filePath)
        if (TextUtils.isEmpty(type)) {
            return
        }
        val intent = Intent(action)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // If getUriForFile throws, the error is printed and the intent still starts, but
                // without data.
                val contentUri = FileProvider.getUriForFile(mActivity.application, "com.garlelio.topbrowser.fileprovider", file)
                intent.setDataAndType(contentUri, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(file.toUri(), type)
        }
        intent.run {
            try {
                mActivity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showToast("不支持该格式打开")
            }
        }
    }

     /**
      * Takes the extension from the URI text and lowercases it with the root locale, so the result
      * does not depend on the device language. For example, "/sdcard/Download/clip.MP4" gives
      * "mp4" and then "video/mp4". An unknown or missing extension gives null.
      */
     fun getMimeType(filePath: String): String? {
         val uri = File(filePath).toUri()
         val type: String? = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
             val cr: ContentResolver = mActivity.contentResolver
             cr.getType(uri)
         } else {
             val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
             val extension: String = fileExtension.lowercase(Locale.ROOT)
             MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
         }
         return type
    }

    private fun handleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Returns true after showing the menu so the long click is consumed.
        if (position >= this.adapter.data.size) return false
        showTaskMenu(position)
        return true
    }

    /**
     * Only the pause/resume button is handled. Other child views registered later would be ignored
     * here.
     */
    private fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position >= this.adapter.data.size) return
        when (view.id) {
            R.id.iv_pause_resume -> toggleTask(position)
        }
    }

    /**
     * Any status other than 2, 4 or 6 leaves the task and its icon unchanged. The icon is set
     * straight away from the action taken, without waiting for a manager callback.
     */
    private fun toggleTask(position: Int) {
        val task: TaskInfo = adapter.data[position] as TaskInfo
        // Status 2 pauses the task, statuses 4 and 6 restart it
        when (task.downloadStatus) {
            6 -> {
                if(task.fileName.endsWith(".m3u8")) {
                    DownloadManager.getInstance().restartTask(task.id)
                    updatePauseResumeIcon(position, false)
                }else{
                    DownloadManager.getInstance().restartTask(task.id)
                    updatePauseResumeIcon(position, false)
                }
            }
            4 -> {
                DownloadManager.getInstance().restartTask(task.id)
                updatePauseResumeIcon(position, false)
            }
            2 -> {
                if(task.fileName.endsWith(".m3u8")) {
                    DownloadManager.getInstance().pauseTaskById(task.id)
                    updatePauseResumeIcon(position, true)
                }else{
                    DownloadManager.getInstance().pauseTaskById(task.id)
                    updatePauseResumeIcon(position, true)
                }
            }
        }
    }

    /**
     * Returns when the fragment is detached. getViewByPosition gives null for a row that is not
     * laid out, and then nothing is drawn. With isPaused true the row shows the download icon;
     * with false it shows the pause icon.
     */
    private fun updatePauseResumeIcon(position: Int, isPaused: Boolean) {
        context ?: return
        val imageView: ImageView? = adapter.getViewByPosition(position, R.id.iv_pause_resume) as ImageView?
        imageView?.let {
            ImageLoader.load(requireContext(), it, if (isPaused) R.mipmap.browser_ic_download else R.mipmap.browser_ic_download_pause)
        }
    }

    /**
     * The task is captured when the menu opens. Open and Share apply the same .m3u8 to .mp4 name
     * rule as a row click, while Copy reads the row again at tap time.
     */
    private fun showTaskMenu(position: Int) {
        val task: TaskInfo = adapter.data[position] as TaskInfo
        ListDialog.Builder()
            .addItem("打开") {
                val fileName = if (task.fileName.endsWith(".m3u8")
                    && task.downloadStatus == 5) {
                    task.fileName.replace(".m3u8", ".mp4")
                } else {
                    task.fileName
                }

                val filePath = task.path + fileName
                openFile(filePath)
            }
            .addItem("分享") {
                val fileName = if (task.fileName.endsWith(".m3u8")
                    && task.downloadStatus == 5) {
                    task.fileName.replace(".m3u8", ".mp4")
                } else {
                    task.fileName
                }

                val filePath = task.path + fileName
                shareFile(filePath)
            }
            .addItem("复制下载地址") {
                (adapter.data[position] as TaskInfo).url?.let {
                    ClipboardUtils.copyToClipboard(it)
                    ToastHelper.showLong(getString(R.string.browser_copy_tips))
                }
            }
            .addItem("重新下载") {
                // In the downloaded list the task's listener is detached, the task is sent to the
                // downloading list for resuming, and its row is removed here. In the downloading
                // list the task is resumed where it is.
                if(downloadType == "downloaded"){
                    DownloadManager.getInstance().removeListener(task.id, taskListeners[task.id])
                    StickyBus.getChannel<TaskInfo>("re_download_task").post(task)
                    adapter.removeAt(position)
                }
                else if(downloadType == "downloading") {
                    DownloadManager.getInstance().resumeTask(task.id)
                    updatePauseResumeIcon(position, false)
                }
            }
            .addItem("删除") {
                showDeleteDialog(position)
            }
            .build()
            .show2(childFragmentManager)
    }

    /**
     * Shows a toast and stops when the file is missing, otherwise opens the system chooser. On
     * Android N and later the stream is a FileProvider content URI; below N it is a file URI.
     */
    private fun shareFile(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND)

        val type = getMimeType(filePath)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(mActivity.application, "com.garlelio.topbrowser.fileprovider", file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            val uri = file.toUri()
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }

        shareIntent.type = type
        // Assigning flags replaces the read grant added above, which is why the grant is added
        // again on the next line.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        mActivity.startActivity(Intent.createChooser(shareIntent, "分享文件"))
    }

    /**
     * Counts M3u8DownloadTask entries in the manager's unfinished list, not in the adapter. The
     * tip shows only for more than one: two such tasks show it, one hides it. Does nothing in the
     * downloaded list or when there is no view.
     */
    fun updateTips(){
        if (TextUtils.equals(downloadType, "downloading")) {
            val count = DownloadManager.getInstance().unfinishedTasks.count { it is M3u8DownloadTask }

            val tips = view?.findViewById<TextView>(R.id.tv_tips)
            tips?.apply {
                visibility = if(count > 1) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The listener is registered before resuming, so that callbacks caused by the resume reach
     * this list.
     */
    private fun onRetryTask(task: TaskInfo){
        registerListener(task)
        DownloadManager.getInstance().resumeTask(task.id)
        adapter.addData(0, task)
        updateTips()
    }

    /**
     * Inserted at the top. No listener is registered for it.
     */
    private fun onTaskCompleted(task: TaskInfo){
        adapter.addData(0, task)
    }

    /**
     * Detaches every listener still stored, including ones already removed in onCompleted.
     */
    override fun onDestroy() {
        super.onDestroy()
        taskListeners.forEach { (id, listener) ->
            DownloadManager.getInstance().removeListener(id, listener)
        }
    }

    /**
     * The selected positions are turned into tasks now and back into positions only on confirm,
     * because rows can move while the dialog is open. The downloaded list asks whether video files
     * are deleted too; the other list never deletes them.
     */
    fun deleteSelectedTasks() {
        val positions = mutableListOf<Int>()
        positions.addAll(adapter.selectedPositions)
        val tasks = positions.mapNotNull { adapter.data.getOrNull(it) }
        if(downloadType == "downloaded") {
            DownloadDeleteRemindDialog.create().setListener(object : DownloadDeleteRemindDialog.DownloadDeleteRemindListener {
                    override fun onConfirm(isDeleteVideo: Boolean) {
                        deleteTasks(currentPositions(tasks), isDeleteVideo)
                    }
                }).show2(childFragmentManager)
        }else{
            ConfirmDialog.Builder()
                    .setTitle2("注意")
                    .setContent("确定删除选中的任务吗？")
                    .setConfirmListener {
                        deleteTasks(currentPositions(tasks), false)
                    }.build().show2(childFragmentManager)
        }
    }

    /**
     * Snapshots every row as a task. With an empty list the dialog still appears and confirming
     * removes nothing.
     */
    fun clearAllTasks() {
        val positions = mutableListOf<Int>()
        val count = adapter.data.size
        if (count > 0) {
            for (i in 0 until count) {
                positions.add(i)
            }
        }
        val tasks = positions.mapNotNull { adapter.data.getOrNull(it) }

        if(downloadType == "downloaded") {
            DownloadClearDialog.create().setListener(object : DownloadClearDialog.DownloadClearListener {
                    override fun onConfirm(isDeleteVideo: Boolean) {
                        deleteTasks(currentPositions(tasks), isDeleteVideo)
                    }
                }).show2(childFragmentManager)
        }else{
            ConfirmDialog.Builder()
                    .setTitle2("注意")
                    .setContent(ResUtils.getString(R.string.browser_clear_download_tips))
                    .setConfirmListener {
                        deleteTasks(currentPositions(tasks), false)
                    }.build().show2(childFragmentManager)
        }
    }

    /**
     * Also switches the adapter's edit mode, so rows and click handling change together.
     */
    fun setSelectMode(enabled: Boolean) {
        selectMode = enabled
        adapter.setEditMode(enabled)
    }

    /**
     * Delegates to the adapter's toggleSelectAll and returns its result.
     */
    fun isAllSelected(): Boolean {
        return adapter.toggleSelectAll()
    }

    /**
     * The task is captured when the dialog opens and removed by object, so a row shift while the
     * dialog is open cannot remove a different task. Both branches post 0 on "download_update"
     * once the task is deleted.
     */
    private fun showDeleteDialog(position: Int) {
        if (adapter.data.size <= position) return
        val downloadTask = adapter.data[position] as TaskInfo
        if(downloadType == "downloaded") {
            DownloadDeleteRemindDialog.create()
                .setListener(object : DownloadDeleteRemindDialog.DownloadDeleteRemindListener {
                    override fun onConfirm(isDeleteVideo: Boolean) {
                        DownloadManager.getInstance().deleteTaskFiles(downloadTask, isDeleteVideo)
                        adapter.remove(downloadTask)
                        StickyBus.getChannel<Int>("download_update").post(0)
                    }
                }).show2(childFragmentManager)
        }else {
            val dialog = ConfirmDialog.Builder().setTitle2("注意")
                .setContent("确定删除选中的任务吗？")
                .setConfirmListener {
                    DownloadManager.getInstance().delete(downloadTask)
                    adapter.remove(downloadTask)
                    StickyBus.getChannel<Int>("download_update").post(0)
                    updateTips()
                }.build()
            dialog.show2(childFragmentManager)
        }
    }

    /** The tasks' positions in the list now; a task no longer listed is left out. */
    private fun currentPositions(tasks: List<TaskInfo>) =
        tasks.map { adapter.data.indexOf(it) }.filter { it >= 0 }.toMutableList()

    private fun deleteTasks(indices: MutableList<Int>, isDeleteVideo: Boolean) {
        // Remove from the highest position down so earlier removals don't shift later ones
        indices.sort()
        // For example, [1, 4, 2] becomes [4, 2, 1].
        indices.reverse()
        if(downloadType == "downloaded") {
            indices.forEach { position ->
                if (adapter.data.size > position) {
                    val downloadTask = adapter.data[position] as TaskInfo
                    DownloadManager.getInstance().deleteTaskFiles(downloadTask, isDeleteVideo)
                    adapter.removeAt(position)
                }
            }
            // Posted once after the loop, not once per removed row.
            StickyBus.getChannel<Int>("download_update").post(0)
        }else{
            indices.forEach { position ->
                if (adapter.data.size > position) {
                    val downloadTask = adapter.data[position] as TaskInfo
                    DownloadManager.getInstance().delete(downloadTask)
                    adapter.removeAt(position)
                }
            }
            StickyBus.getChannel<Int>("download_update").post(0)
            // Only the downloading list has a tip to refresh.
            updateTips()
        }
        // This clears the caller's list; a second confirm from the same dialog finds none of the
        // removed tasks and removes nothing.
        indices.clear()
    }

}
