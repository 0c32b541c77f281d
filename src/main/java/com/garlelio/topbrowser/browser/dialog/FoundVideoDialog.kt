/*
 * Shows a bottom dialog listing the video URLs of the SnifferVideoInfo passed to newInstance. Each
 * row shows the shared title and has play and download actions. Play opens VideoActivity on the
 * chosen URL. Download runs on TaskExecutor: it fetches the URL's headers with MediaFetcher and
 * maps Content-Type to a VideoFormat. It then moves back to the main thread through MainThread2 to
 * open a DownloadDialog, whose start callback shows a Snackbar that can open DownloadActivity. The
 * dialog dismisses itself right after either action, and the later UI steps use hostActivity.
 */
package com.garlelio.topbrowser.browser.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.download.state.ItemState
import app.media.util.MediaFetcher
import app.media.util.MediaTypes
import app.task.TaskExecutor
import app.util.ActivityTracker
import app.util.MainThread2
import app.telvavik.VideoFormat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.snackbar.Snackbar
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.download.DownloadDialog
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.av.SnifferVideoInfo
import com.garlelio.topbrowser.browser.av.VideoActivity
import com.garlelio.topbrowser.browser.download.DownloadActivity
import com.garlelio.topbrowser.reader.R as ReaderR

class FoundVideoDialog : BaseDialogFragment() {
    /**
     * Sets how the dialog is shown before it appears: aligned to the bottom, full width,
     * wrap-content height, cancellable, with a bottom enter animation.
     */
    init {
        setAnimations(ReaderR.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig() = ItemState(R.layout.browser_dialog_found_video)

    override fun initViewModel() {
    }

    companion object Factory {

        /**
         * The info is stored in the arguments Bundle under "sniffer_video_info", so it is restored
         * with the fragment. onViewCreated reads it back under the same key.
         */
        fun newInstance(snifferVideoInfo: SnifferVideoInfo): FoundVideoDialog {
            val fragment = FoundVideoDialog()
            val args = Bundle()
            args.putParcelable("sniffer_video_info", snifferVideoInfo)
            fragment.setArguments(args)
            return fragment
        }
    }

    private lateinit var adapter: FoundVideoAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the argument is absent, nothing is bound and the list stays empty.
        val videoInfo = arguments?.getParcelable<SnifferVideoInfo>("sniffer_video_info")
        if (videoInfo != null) {
            adapter = FoundVideoAdapter(videoInfo.title)
            // Only these two child views pass clicks on to onItemChildClick.
            adapter.addChildClickViewIds(R.id.tv_play, R.id.tv_video_download)
            adapter.setOnItemChildClickListener { adapters, v, position ->
                onItemChildClick(videoInfo, adapters, v, position)
            }
            view.findViewById<RecyclerView>(R.id.rv).adapter = adapter
            adapter.setList(videoInfo.urlList)
        }
    }

    /**
     * position indexes videoInfo.urlList directly. This matches the rows, because setList was
     * given that same list.
     */
    private fun onItemChildClick(
        videoInfo: SnifferVideoInfo,
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        if (v.id == R.id.tv_play) {
            VideoActivity.start(hostActivity, videoInfo.urlList[position])
            dismiss()
        } else if (v.id == R.id.tv_video_download) {
            // The header fetch is network work, so it runs on TaskExecutor. dismiss runs at once
            // and does not wait for it.
            TaskExecutor.getInstance().execute { downloadVideo(videoInfo, position) }
            dismiss()
        }
    }

    private fun downloadVideo(videoInfo: SnifferVideoInfo, position: Int) {
        val url = videoInfo.urlList[position]
        sniffVideo(url, videoInfo.title)
    }

    private class FoundVideoAdapter(val title: String) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.browser_dialog_found_video_item) {

        /**
         * Every row shows the same title. The URL item itself is not displayed.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_title, title)
        }

    }

    /**
     * The file name is the title plus the format's name as its extension. For example, title
     * "clip" with a format named MP4 gives "clip.MP4". This method shows a fragment, so it runs on
     * the main thread through MainThread2.post.
     */
    private fun startDownload(title: String, format: VideoFormat, url: String) {
        val dialog = DownloadDialog.newInstance(title + "." + format.name, url)
        dialog.setOnDownloadStarted{
            // The Snackbar is attached to the host window because this dialog has already been
            // dismissed. Its action starts DownloadActivity from ActivityTracker's firstActivity.
            Snackbar.make(hostActivity.window.decorView, "开始下载，请在下载管理查看",Snackbar.LENGTH_SHORT)
                .setAction("查看") {
                    val intent =
                        Intent(ActivityTracker.getInstance().firstActivity, DownloadActivity::class.java)
                    ActivityTracker.getInstance().firstActivity.startActivity(intent)
                }
                .show()
        }
       dialog.show2(hostActivity.supportFragmentManager)

    }

    /**
     * Only the response headers are read, to find the media type. A missing Content-Type or an
     * unrecognised type does nothing. Exceptions are printed, and the user is shown a short
     * failure message.
     */
    private fun sniffVideo(url: String, title: String) {
        try {
            val headers = MediaFetcher.fetch(url).headers
            if (headers != null && headers.containsKey("Content-Type")) {
                val format = MediaTypes.findMediaType(url, headers["Content-Type"].toString())
                if (format != null) {
                    // This runs on the TaskExecutor thread, so the UI work is posted back to the
                    // main thread.
                    MainThread2.post { startDownload(title, format, url) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure message is also posted, because the catch runs on the background thread.
            MainThread2.post {
                Snackbar.make(hostActivity.window.decorView, "下载失败", Snackbar.LENGTH_SHORT).show()
            }
        }

    }

}
