/*
 * Shows a bottom sheet that sniffs media from the strings passed in its arguments and lists what
 * is found. onViewCreated turns each string into a detection task tied to the current page url and
 * title, and hands all of them to SniffDispatcher in one call. The callback counts started tasks
 * to swap the loading view for the empty view, and adds each found video once, keyed by url, on
 * the main thread. Tapping a row passes its url to urlListener, and tapping its download icon
 * opens a download dialog for that resource.
 */
package com.garlelio.topbrowser.browser.sniffing

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.sniff.SniffedResource
import app.download.state.ItemState
import app.telvavik.DetectedVideoInfo
import app.telvavik.SniffCallback
import app.telvavik.SniffDispatcher
import app.telvavik.VideoInfo
import app.util.MainThread2
import app.ui.toast.ToastHelper
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.download.DownloadDialog
import com.garlelio.common.view.MaxHeightRecyclerView
import com.garlelio.topbrowser.browser.R
import com.garlelio.common.R as CommonR

class SniffingDialog : BaseDialogFragment() {

    private val adapter by lazy {
        SniffingAdapter()
    }
    /**
     * Set by the host before the dialog is shown; when it is null, tapping a row does nothing.
     */
    var urlListener: ((String) -> Unit)? = null

    /**
     * Sets up a cancelable bottom sheet that fills the width and wraps its height, with the common
     * bottom enter animation.
     */
    init {
        setAnimations(CommonR.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        extraValue = 0
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_sniffing_dialog, 0, null)
    }

    override fun initViewModel() {

    }

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each string in this list becomes one detection task, and the list size is also the count
        // the loading view waits for.
        val list = arguments?.getStringArrayList("sniffing_list")
        val recyclerView = requireView().findViewById<MaxHeightRecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        // The download icon must be registered as a child click view, or the child click listener
        // below never fires for it.
        adapter.addChildClickViewIds(R.id.iv_download)
        // The loading layout shows only while no resource has been added; once one is added the
        // list rows show instead.
        adapter.setEmptyView(R.layout.browser_sniffing_loading)
        // The size check skips taps on positions that are not in the current data list.
        adapter.setOnItemClickListener { _, _, i1 ->
            if (i1 < adapter.data.size) {
                adapter.data[i1].url?.let { it1 -> urlListener?.let { it(it1) } }
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_download -> {
                    downloadItem(position)
                }
            }
        }
        // Sniffing starts only when the list has entries and the current url is non-null and
        // non-empty; otherwise the loading view stays on screen.
        if (list != null && list.isNotEmpty()) {
            if (arguments?.getString("curr_url") != null) {
                if (arguments?.getString("curr_url")?.isEmpty() != true) {
                    val finalUrl = arguments?.getString("curr_url")
                    val finalTitle = arguments?.getString("curr_title")

                    // 任务
                    val detectedVideoInfoList = ArrayList<DetectedVideoInfo>()
                    list.forEach {
                        detectedVideoInfoList.add(
                            DetectedVideoInfo(
                                it,
                                finalUrl,
                                finalTitle,
                                false
                            )
                        )
                    }
                    // A one-element array lets the anonymous callback change the counter, which a
                    // local val Int could not do.
                    val finishCount = intArrayOf(0)
                    SniffDispatcher.getInstance().dispatchTasks(
                        detectedVideoInfoList,
                        object : SniffCallback {
                            override fun onStart() {
                                // Each started task adds one; with three strings, the third
                                // onStart call makes the count 3 and posts the swap to the empty
                                // layout.
                                finishCount[0]++
                                if (list.size == finishCount[0]) {
                                    MainThread2.post {
                                        adapter.setEmptyView(R.layout.browser_sniffing_empty)
                                    }
                                }
                            }

                            override fun onVideoFound(info: VideoInfo) {
                                // The duplicate check and insert run on the main thread, under a
                                // lock on the class object; a url already in the list is ignored.
                                MainThread2.post { synchronized(SniffingDialog::class.java) {
                                    var flag = false
                                    for (item in adapter.data) {
                                        if (TextUtils.equals(item.url, info.url)) {
                                            flag = true
                                        }
                                    }
                                    if (!flag) {
                                        // The title is the file name, a dot and the format name,
                                        // so a file "clip" in a format named MP4 gives "clip.MP4".
                                        adapter.addData(
                                            SniffedResource(
                                                info.url,
                                                info.fileName + "." + info.videoFormat
                                                    .name,
                                                info.videoFormat
                                                    .name,
                                                info.size

                                            ),
                                        )
                                    }
                                } }
                            }
                        })
                }
            }
        }
    }

    /**
     * Both the title and the url must be non-empty, or a toast reports the error and no download
     * dialog opens.
     */
    private fun downloadItem(i: Int) {
        if (adapter.data.size > i) {
            val item = adapter.getItem(i)
            val name = item.title
            if (name == null || name.isEmpty()) {
                ToastHelper.showLong("下载资源错误")
                return
            }

            // 文件url
            val url = item.url
            if (url == null || url.isEmpty()) {
                ToastHelper.showLong("下载资源错误")
                return
            }
            DownloadDialog.create(name, url).show2(childFragmentManager)
        }
    }
}
