/*
 * Shows a web page as readable text, one adapter item per loaded page. ReptileHelper loads the URL
 * from the HTTP_URL extra, getContent extracts the text, and each load-more request fetches a
 * further Document from the last one kept in documents. Swipe-to-refresh clears documents and the
 * adapter, then reloads from httpUrl. Fetching runs on TaskExecutor or inside ReptileHelper, and
 * the adapter changes in both load paths are posted through MainThread2.
 */
package com.garlelio.topbrowser.browser.read

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toolkit.ui.statusbar.StatusBarUtils
import app.task.TaskExecutor
import app.util.MainThread2
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import app.reptile.ReptileHelper
import app.rule.parse.DocumentCallback
import app.shared.reader.core.startup.DateInitializer
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R
import org.jsoup.nodes.Document

class ReadActivity : BaseViewModelActivity() {
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_read_activity, TypeConstants.model, readViewModel)
    }

    lateinit var readViewModel: ReadViewModel
    override fun initViewModel() {
        readViewModel = getActivityScopeViewModel(ReadViewModel::class.java)
    }

    /**
     * Set only from the intent extra; while it is null, loadDocument returns at once, so a refresh
     * loads nothing.
     */
    private var httpUrl: String? = null


    /**
     * Kept in the same order as the adapter's content. A Document is added only after getContent
     * succeeds, so the last element is always the newest page that was shown, and load more starts
     * from it.
     */
    private val documents: MutableList<Document> = ArrayList()
    private val adapter: ReadAdapter by lazy { ReadAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DateInitializer.init()
        StatusBarUtils.setStatusBar(
            this, true,
            Color.parseColor("#E8E1CD"), false
        )
        window.navigationBarColor = Color.parseColor("#E8E1CD")
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // While documents is empty, for example before the first page parses or just after a
            // refresh, the listener does nothing.
            if (documents.isNotEmpty()) {
                TaskExecutor.getInstance().execute {
                    val document = ReptileHelper.fetchDocumentFromLink(documents[documents.size - 1])
                    MainThread2.post {
                        // A null result means no further page could be fetched, so
                        // loadMoreEnd(true) stops paging.
                        if (document == null) {
                            adapter.loadMoreModule.loadMoreEnd(true)
                        } else {
                            try {
                                val content = ReptileHelper.getContent(
                                    document
                                )
                                adapter.addData(content)
                                documents.add(document)
                                adapter.loadMoreModule.loadMoreComplete()
                            } catch (e: Exception) {
                                adapter.loadMoreModule.loadMoreFail()
                            }
                        }
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // documents is cleared first, so no load more can start from a page of the previous load.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            documents.clear()
            adapter.setList(null)
            loadDocument()
        }
        if (intent.hasExtra(HTTP_URL)) {
            httpUrl = intent.getStringExtra(HTTP_URL)
            loadDocument()
        }
    }

    private fun loadDocument() {
        val url = httpUrl ?: return
        ReptileHelper.loadByUrl(url, object : DocumentCallback {
            // Only stops the refresh indicator; it adds no content and leaves the load-more state
            // as it was.
            override fun onError(url: String) {
                if (findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) {
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                }
            }

            override fun onDocumentParsed(document: Document?) {
                MainThread2.post {
                    if (findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) {
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                            false
                    }
                    // A null first page ends paging at once.
                    if (document == null) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        // On success this path adds the first page and its Document but makes no
                        // loadMoreComplete call.
                        try {
                            val content = ReptileHelper.getContent(
                                document
                            )
                            adapter.addData(content)
                            documents.add(document)
                        } catch (e: Exception) {
                            adapter.loadMoreModule.loadMoreFail()
                        }
                    }
                }
            }


        })
    }

    companion object {
        const val HTTP_URL = "http_url"
    }
}
