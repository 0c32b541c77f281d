/*
 * Binds download tasks to list rows, showing the name with progress, size progress with a status
 * or speed, a file-type icon and a pause/resume image. In edit mode each row also shows a
 * selection icon. Selected row indices are kept in selectedPositions, which toggleSelection and
 * toggleSelectAll change and setEditMode clears. Bound rows are updated in place through
 * getViewByPosition, and convert redraws a row from the same state when it is rebound. When a
 * single tap makes the selection become or stop being complete, the new state is posted on the
 * downloadEditSelectAll channel.
 */
package com.garlelio.topbrowser.browser.download

import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView

import app.download.manager.DownloadTask
import app.download.task2.TaskInfo
import app.errorpic.FileSizeFormatter
import app.imageloader.ImageLoader
import app.util.ApplicationHolder
import app.bus.StickyBus

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

import java.io.File
import java.text.DecimalFormat
import java.util.Locale

 class DownloadAdapter : BaseQuickAdapter<TaskInfo, BaseViewHolder>(R.layout.browser_download_manager_item) {

    /**
     * Controls whether convert shows the selection icon. Change it only through setEditMode, so
     * that the selection is reset as well.
     */
    private var editMode: Boolean = false
    /**
     * Holds adapter positions, not task identities, so each entry refers to whatever item is at
     * that index in data.
     */
    val selectedPositions = mutableListOf<Int>()
    private val decimalFormat by lazy { DecimalFormat("#0.0") }

    /**
     * Matches by MIME prefix in order: for example "video/mp4" gives the video icon and
     * "application/ogg" the audio one. A null or empty type gives the unknown icon.
     */
    private fun getIconRes(mimeType: String?): Int {
        if (TextUtils.isEmpty(mimeType)) return R.mipmap.browser_ic_download_unknow
        return when {
            mimeType?.startsWith("application/vnd.android.package-archive") == true -> R.mipmap.browser_ic_download_apk
            mimeType?.startsWith("application/zip") == true -> R.mipmap.browser_ic_download_zip
            mimeType?.startsWith("application/ogg") == true -> R.mipmap.browser_ic_download_audio
            mimeType?.startsWith("audio/") == true -> R.mipmap.browser_ic_download_audio
            mimeType?.startsWith("image/") == true -> R.mipmap.browser_ic_download_img
            mimeType?.startsWith("text/") == true -> R.mipmap.browser_ic_download_text
            mimeType?.startsWith("video/") == true -> R.mipmap.browser_ic_download_video
            else -> R.mipmap.browser_ic_download_unknow
        }
    }

    /**
     * Selects every row unless all are already selected, in which case it clears them. With 3 rows
     * and 2 selected, the result is [0, 1, 2] and true. On empty data both sizes are 0, so it
     * returns false. Unlike toggleSelection it posts nothing on the bus and does not check
     * editMode; the caller gets the new state from the return value.
     */
    fun toggleSelectAll(): Boolean {
        val selectAll = !(selectedPositions.size == data.size)
        selectedPositions.clear()
        for (i in data.indices) {
            if (selectAll) {
                selectedPositions.add(i)
            }
            updateSelectIcon(i, selectAll)
        }
        return selectAll
    }

    /**
     * Ignored outside edit mode and for positions past the end of data. Here remove takes the
     * element, so it drops the stored position value, not an index.
     */
    public fun toggleSelection(position: Int) {
        if (editMode) {
            if (position < data.size) {
                val oldSelectAll = selectedPositions.size == data.size
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position)
                } else {
                    selectedPositions.add(position)
                }
                updateSelectIcon(position, selectedPositions.contains(position))
                // Posts only when the all-selected state flips. With 3 rows and [0, 1] selected,
                // tapping row 2 makes the count 3 and posts true; tapping any row after that posts
                // false.
                if (oldSelectAll) {
                    if (selectedPositions.size != data.size) {
                        StickyBus.getChannel<Boolean>("downloadEditSelectAll").post(false)
                    }
                } else {
                    if (selectedPositions.size == data.size) {
                        StickyBus.getChannel<Boolean>("downloadEditSelectAll").post(true)
                    }
                }
            }
        }
    }

    /**
     * 更新对应position的完成状态
     */
    fun refreshItemText(position: Int) {
        // Rows with no bound view return null and are skipped; they get current text from convert
        // when they are bound.
        if (position < data.size) {
            val title = getViewByPosition(position, R.id.tv_name)
            if (title != null) (title as TextView).text = getDisplayName(data[position])
            val subTitle = getViewByPosition(position, R.id.tv_size)
            if (subTitle != null)
                (subTitle as TextView).text = "${formatSizeProgress(data[position].totalSize, data[position].completedSize)}   ${getStatusText(data[position])}"
        }
    }

    public fun updateSelectIcon(position: Int, select: Boolean) {
        val selectView = getViewByPosition(position, R.id.iv_select)
        selectView?.let {
            ImageLoader.load(
                context,
                selectView as ImageView,
                if (select) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect
            )
        }
    }

    /**
     * The selection icon is hidden outside edit mode, and its image follows selectedPositions at
     * this holder's position, so rebinding keeps the selection marks in sync.
     */
    override fun convert(holder: BaseViewHolder, item: TaskInfo) {
        holder.setText(R.id.tv_name, getDisplayName(item)).setText(
                R.id.tv_size,
                "${formatSizeProgress(item.totalSize, item.completedSize)}   ${getStatusText(item)}"
        ).setGone(R.id.iv_select, !editMode)
        ImageLoader.load(
            context,
            holder.getView<ImageView>(R.id.iv_select),
            if (selectedPositions.contains(holder.adapterPosition)) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect
        )
        // 4: error, 5: completed, 6: paused
        val pauseResId = when (item.downloadStatus) {
            4 -> R.mipmap.browser_ic_download
            5 -> null
            6 -> R.mipmap.browser_ic_download
            else -> R.mipmap.browser_ic_download_pause
        }
        // Completed tasks map to null, so the pause/resume image is cleared for them.
        pauseResId?.let {
            ImageLoader.load(
                context, holder.getView<ImageView>(R.id.iv_pause_resume), it
            )
        } ?: holder.getView<ImageView>(R.id.iv_pause_resume).setImageDrawable(null)

        // The MIME type comes from the extension of path joined directly with fileName.
        ImageLoader.load(
                context, holder.getView<ImageView>(R.id.iv_icon),
                getIconRes(getMimeType("${item.path}${item.fileName}"))
        )
    }

    /**
     * notifyDataSetChanged only schedules the rebind, so the selection cleared just after it is
     * already empty when rows redraw. The loop also resets the icons on rows that are bound now.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
        selectedPositions.clear()
        for (i in data.indices) {
            updateSelectIcon(i, false)
        }
    }

    /**
     * Codes -1, 0 and 1 read as connecting, and code 7 as converting to mp4.
     */
    private fun getStatusText(item: TaskInfo): String {
        return when (item.downloadStatus) {
            -1, 0, 1 -> "连接中"
            4 -> "错误"
            5 -> "完成"
            6 -> "暂停"
            7 -> "转换mp4中"
            else -> {
                // any other status is shown as the current speed
                val speed = item.timestamp
                // The thresholds are strict: above 1,048,576 the speed reads in MB/s and above
                // 1024 in KB/s, so exactly 1024 shows as 1024B/s.
                if (speed > 1024 * 1024) {
                    "${speed / 1024 / 1024}MB/s"
                } else if (speed > 1024) {
                    "${speed / 1024}KB/s"
                } else {
                    "${speed}B/s"
                }
            }
        }
    }

    /**
     * The extension is taken from the URI string and lowercased before lookup, so "A.MP4" and
     * "a.mp4" give the same type. A name without a known extension gives null, which leads to the
     * unknown icon.
     */
    private fun getMimeType(filePath: String): String? {
        val file = File(filePath)
        val uri = Uri.fromFile(file)
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            ApplicationHolder.getApplication().contentResolver.getType(uri)
        } else {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                extension.lowercase(
                    Locale.ROOT
                )
            )
        }
    }

    /**
     * The completed size comes first, giving "completed/total" in the formatter's units.
     */
    private fun formatSizeProgress(total: Long, completed: Long): String {
        return FileSizeFormatter.formatFileSize(completed) + "/" + FileSizeFormatter.formatFileSize(total)
    }

    /**
     * Only DownloadTask items carry a percentage, formatted with one decimal, so 7 becomes "7.0%".
     * A finished (status 5) m3u8 download is shown with every ".m3u8" replaced by ".mp4".
     */
    private fun getDisplayName(item: TaskInfo): String {
        val progress = if (item is DownloadTask) {
            "${decimalFormat.format((item as DownloadTask).progress)}%"
        } else ""
        val baseName = if (item.fileName.contains(".m3u8") && item.downloadStatus == 5) {
            item.fileName.replace(".m3u8", ".mp4")
        } else {
            item.fileName
        }
        // A DownloadTask adds its percentage in full-width brackets, for example
        // "clip.m3u8（42.3%）".
        return if (progress.isEmpty()) "$baseName" else "$baseName（$progress）"
    }
}
