/*
 * Robolectric tests follow a subscription from the browser page to the home page's subscriptions
 * tab, using a news page whose URL comes from ReaderApp.fresh. subscribe() saves a subscription
 * through the browser toolbar or a node picked on the page, then through EditSubscribeDialog.
 * articles() goes back home and opens the tab's article page, and row() reads the stored
 * SubscribeEntity on a worker thread. Tests check the stored fields, listing, opening and batch
 * deleting, refreshing after the page text changes, the error callback for an unreachable address,
 * and how a subscribed URL's query is encoded.
 */
package com.garlelio.topbrowser.home.subscribe

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.reptile.ReptileHelper
import app.reptile.SubscribeHelper
import app.rule.parse.DocumentCallback
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.common.view.NoScrollViewPager
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.EditSubscribeDialog
import com.garlelio.topbrowser.browser.view.webview.WebViewToolbar
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.reader.ReaderApp
import com.garlelio.topbrowser.reader.ReaderApp.await
import com.garlelio.topbrowser.reader.ReaderApp.idle
import org.jsoup.nodes.Document
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import com.garlelio.topbrowser.browser.R as BR

/** Subscriptions to a page of a site on this machine, from the browser page to the home page's subscriptions tab. */
@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun serve() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own URL from
     * ReaderApp.fresh.
     */
    private val url = ReaderApp.fresh("/news.html")

    /**
     * Runs the blocking DAO call on a new single-thread executor and waits for it; singleOrNull
     * gives null both when no row matches and when several do.
     */
    private fun row(): SubscribeEntity? = Executors.newSingleThreadExecutor().submit<SubscribeEntity?> { DatabaseHelper.getSubscribeDao().getSubscribeByUrl(url).blockingGet().singleOrNull() }.get()

    /** The browser toolbar's subscribe button on the news page (or the page's script picking [node], then the pick's button); the dialog takes a name and the type "文章". */
    private fun subscribe(activity: FragmentActivity, node: String? = null): BrowserFragment {
        val browser = ReaderApp.browse(activity, url)
        // Without a node the toolbar button is used; with one, the page's bridge picks it and the
        // picked node's own button opens the dialog.
        if (node == null) browser.requireView().findViewById<View>(BR.id.tv_subscribe).performClick()
        else { ReaderApp.bridge(browser).selectSubscribeNode(node); idle(); browser.requireView().findViewById<View>(BR.id.tv_subscribe_select_rule).performClick() }
        var dialog: EditSubscribeDialog? = null
        // Polls until the dialog exists and has a view, keeping it in dialog through also.
        assertEquals(true, await { browser.childFragmentManager.fragments.filterIsInstance<EditSubscribeDialog>().firstOrNull()?.also { dialog = it }?.view != null })
        val view = dialog!!.requireView()
        view.findViewById<EditText>(BR.id.et_name).setText("新闻")
        view.findViewById<View>(BR.id.v_type).performClick()
        idle()
        val types = dialog!!.childFragmentManager.fragments.filterIsInstance<ListDialog>().single().requireView().findViewById<RecyclerView>(BR.id.recycler_view)
        // Row 3 of the type list is "文章", which is stored as type "article".
        types.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        view.findViewById<View>(BR.id.btn_confirm).performClick()
        // The toolbar's subscribe flag turns true only after the subscription is saved.
        assertEquals(true, await { browser.view?.findViewById<WebViewToolbar>(BR.id.toolbar)?.subscribe == true })
        return browser
    }

    /** The browser's home button, then the home page's subscriptions tab, its page of the type "文章". */
    private fun articles(activity: FragmentActivity): SubscribeItemFragment {
        ReaderApp.find<BrowserFragment>(activity)!!.requireView().findViewById<View>(BR.id.iv_home).performClick()
        idle()
        // Bottom tab 1 is the subscriptions tab, and pager page 3 is its article page.
        activity.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[1].performClick()
        idle()
        activity.findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 3
        idle()
        // last() with isAdded skips article pages left over from an earlier visit, because the
        // tests open this page twice.
        return ReaderApp.fragments(activity).filterIsInstance<SubscribeItemFragment>().last { it.isAdded && it.arguments?.getString("type") == "article" }
    }

    @Test
    fun subscribeFromTheBrowserToolbar() {
        subscribe(ReaderApp.launch())
        val row = row()!!
        assertEquals(listOf("新闻", "article", "2026-12-01 更新"), listOf(row.title, row.type, row.webUpdatedTime))
    }

    @Test
    fun nodePickedOnThePageIsTheSubscriptionsRule() {
        // A CSS selector for the second li of the first ul, kept as the subscription's rule.
        val node = "ul:nth-of-type(1)>li:nth-of-type(2)"
        subscribe(ReaderApp.launch(), node)
        assertEquals(node to "2026-12-01 更新", row()!!.rule to row()!!.webUpdatedTime)
    }

    @Test
    fun subscriptionsTabListsOpensAndBatchDeletes() {
        val activity = ReaderApp.launch()
        subscribe(activity)
        val list = articles(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(true, await { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_name)?.text == "新闻" })
        // Tapping the row opens the subscribed page in the browser.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(true, await { ReaderApp.find<BrowserFragment>(activity)?.isVisible == true })
        // Goes back home to get the article page as it is now, after the browser was shown.
        val page = articles(activity)
        val again = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(true, await { again.findViewHolderForAdapterPosition(0) != null })
        // the toolbar's delete button selects; the page's delete button removes the selected rows
        val toolbar = ReaderApp.find<SubscribeFragment>(activity)!!.requireView().findViewById<ViewGroup>(R.id.toolbar)
        // Finds the toolbar's delete button by its label among the touchable views, which switches
        // the list into selection.
        toolbar.touchables.first { it is TextView && it.text == activity.getString(R.string.common_delete) }.performClick()
        idle()
        again.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        page.requireView().findViewById<View>(R.id.tv_delete).performClick()
        idle()
        // Deletion goes through the confirm dialog; the row leaves the database only after it is
        // confirmed.
        page.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(true, await { row() == null })
    }

    @Test
    fun refreshFindsTheNewUpdateTime() {
        val activity = ReaderApp.launch()
        subscribe(activity)
        val page = articles(activity)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(true, await { list.findViewHolderForAdapterPosition(0) != null })
        // Replaces the served page under its path, so the next fetch finds a new update text.
        ReaderApp.pages[java.net.URI(url).path] = """<p>2026-12-16 更新</p>"""
        // the device is online
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as having internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val refresh = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // the pull gesture ends in the layout's listener (its animation never ends here)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(true, await { row()!!.webUpdatedTime == "2026-12-16 更新" })
        // The row's update marker becomes visible once the new time is stored.
        assertEquals(true, await { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_update)?.visibility == View.VISIBLE })
    }

    @Test
    fun unreachablePageReportsError() {
        // Takes a free port and closes it at once, so nothing listens there and the connection is
        // refused.
        val port = ServerSocket(0).use { it.localPort }
        val url = "http://127.0.0.1:$port/gone"
        val errors = mutableListOf<String>()
        val done = CountDownLatch(1)
        // Either callback counts down the latch; only onError records a URL.
        ReptileHelper.loadByUrl(url, object : DocumentCallback {
            override fun onError(url: String) {
                errors.add(url)
                done.countDown()
            }

            override fun onDocumentParsed(document: Document?) = done.countDown()
        })
        // A timeout or a parsed document both leave errors empty, and the assertion then fails.
        done.await(10, TimeUnit.SECONDS)
        assertEquals(listOf(url), errors)
    }

    /** A subscribed page with a query is checked with its parameters as written, each value encoded. */
    @Test
    fun checkAsksThePageWithItsQueryParameters() {
        var query: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Records the raw query of the request and answers 200 with no body (length -1).
        server.createContext("/") { ex -> query = ex.requestURI.rawQuery; ex.sendResponseHeaders(200, -1); ex.close() }
        server.start()
        // The query mixes a plain value with a non-ASCII one, to show that each value is encoded
        // and the order is kept.
        val entity = SubscribeEntity("http://127.0.0.1:${server.address.port}/list?page=2&kw=新闻", "新闻", "", "article", createdTime = 0)
        // Runs the check on a worker thread and waits for it to finish before the server is
        // stopped.
        Executors.newSingleThreadExecutor().submit { SubscribeHelper.checkSubscribe(entity, null, AtomicInteger(), 1, "article") }.get()
        server.stop(0)
        // The non-ASCII value arrives as its UTF-8 bytes, percent-encoded, while "page=2" is
        // unchanged.
        assertEquals("page=2&kw=%E6%96%B0%E9%97%BB", query)
    }
}
