/*
 * Drives the browser screen of the launched app under Robolectric, from searching and tabs through
 * history, lifecycle, menus, uploads, long presses and HTTP auth and certificate errors.
 * BrowserApp supplies the launch, the search screen and helpers that pump the main looper and run
 * database reads off it. The WebView is a Robolectric shadow, so each test plays the engine's part
 * by calling the WebChromeClient or WebViewClient the page installed and then reads what the
 * shadow recorded. PressedNodeWebView answers requestFocusNodeHref so that a long press on a link
 * can learn its address.
 */
package com.garlelio.topbrowser.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import app.download.manager.DownloadManager
import com.garlelio.common.dialog.BothInputDialog
import com.garlelio.common.dialog.list.ListDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchEngineProvider
import app.settings.BrowserSettings
import c.h.cache.CacheStore
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.BrowserApp.bg
import com.garlelio.topbrowser.browser.BrowserApp.idle
import com.garlelio.topbrowser.browser.BrowserApp.laidOut
import com.garlelio.topbrowser.browser.BrowserApp.launch
import com.garlelio.topbrowser.browser.BrowserApp.openPage
import com.garlelio.topbrowser.browser.BrowserApp.openSearch
import com.garlelio.topbrowser.browser.BrowserApp.row
import com.garlelio.topbrowser.browser.BrowserApp.shown
import com.garlelio.topbrowser.browser.BrowserApp.until
import com.garlelio.topbrowser.browser.BrowserApp.web
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserPageTest {

    /**
     * The app's server is started once for the whole class, before any test launches the app.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    @Test
    fun searchWordLoadsTheEnginePageAndIsKept() {
        val activity = launch()
        val search = openSearch(activity)
        search.searchEdit.setText("kot")
        // Suggestions arrive asynchronously, so the adapter is polled through until, 200 rounds of
        // idle plus 20 ms, rather than read after one idle.
        until("suggestions") { search.suggestionAdapter.data.isNotEmpty() }
        assertTrue(search.suggestionAdapter.data.first().startsWith("kot"))

        search.searchEdit.setText("kotlin")
        search.searchOrCancelView.performClick()
        idle()
        val page = activity.shown<BrowserFragment>()
        // The loaded URL must be the selected engine's url with the word appended directly, no
        // separator added in between.
        assertEquals(SearchEngineProvider().getSelectedSearchEngine().url + "kotlin", shadowOf(page.web()).lastLoadedUrl)
        // The word list is written asynchronously, so CacheStore is read off the main thread
        // through bg until kotlin is its first entry.
        until("search word kept") { bg { CacheStore.get<List<String>>("search_word") }?.firstOrNull() == "kotlin" }
    }

    /** A long press on a kept search word starts deleting words; a tap beside the words ends it, with the header as before. */
    @Test
    fun tapBesideSearchWordsEndsDeletingThemWithTheHeaderAsBefore() {
        val activity = launch()
        openPage(activity, "kotlin")
        // The search screen is opened again only once the word is stored, so the history list has
        // a row to long-press.
        until("search word kept") { bg { CacheStore.get<List<String>>("search_word") }?.isNotEmpty() == true }
        val search = openSearch(activity)
        until("words shown") { search.historyAdapter.data.isNotEmpty() }
        // Pairs the visibility of the delete button with that of the delete-all view, the header
        // state each assertion compares.
        val header = { search.deleteButton.visibility to search.allDeleteView.visibility }
        assertEquals(View.VISIBLE to View.GONE, header())
        // The list is laid out first so the row at position 0 has a view holder to long-press.
        search.findViewById<RecyclerView>(R.id.recycler_view).laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        assertEquals(View.GONE to View.VISIBLE, header())
        search.recordLayout.performClick()
        assertEquals(View.VISIBLE to View.GONE, header())
    }

    /** Pages opened one after another keep at most ten tabs, the newest in front. */
    @Test
    fun tabsPastTenDropTheOldest() {
        // The first page is opened through the search box and the next eleven go straight to its
        // controller, twelve loads in all, so the count stops at ten and the last URL loaded is
        // the eleventh.
        val page = openPage(launch(), "https://example.test/0")
        for (i in 1..11) page.controller.loadUrl("https://example.test/$i")
        assertEquals(10, page.controller.getTabCount())
        assertEquals("https://example.test/11", shadowOf(page.web()).lastLoadedUrl)
    }

    /**
     * Looks up history rows for the fixed page URL with the given title; the DAO call runs on a bg
     * thread and blocks for its result.
     */
    private fun history(title: String) = bg { DatabaseHelper.getBrowsingHistory().getItemByUrlAndTitle("https://example.test/a", title).blockingGet() }

    @Test
    fun titleAndProgressShowAndTheVisitGoesToHistory() {
        val page = openPage(launch(), "https://example.test/a")
        val chrome = shadowOf(page.web()).webChromeClient
        // The test acts as the engine: progress and title are passed to the chrome client the page
        // installed, and the title must appear in the page's tv_title.
        chrome.onProgressChanged(page.web(), 30)
        chrome.onReceivedTitle(page.web(), "Page A")
        idle()
        assertEquals("Page A", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // The history row is written asynchronously, hence the poll.
        until("history row") { history("Page A").isNotEmpty() }

        // With no-trace mode on, a new title must add no history row; as there is nothing to poll
        // for, the test idles, waits a fixed 200 ms and idles again before checking that the row
        // is absent.
        BrowserSettings.nonTraceMode = true
        chrome.onReceivedTitle(page.web(), "Page B")
        idle()
        Thread.sleep(200)
        idle()
        assertTrue(history("Page B").isEmpty())
        BrowserSettings.nonTraceMode = false
    }

    @Test
    fun backGoesBackInThePageBeforeLeavingIt() {
        val page = openPage(launch(), "https://example.test/a")
        // The shadow reports history to go back to, so the back button is expected to call goBack
        // once and leave the fragment added.
        shadowOf(page.web()).setCanGoBack(true)
        page.requireView().findViewById<View>(R.id.iv_back).performClick()
        idle()
        assertEquals(1, shadowOf(page.web()).goBackInvocations)
        assertTrue(page.isAdded)
    }

    @Test
    fun leavingTheAppPausesThePageAndComingBackResumesIt() {
        // AppStart.start returns a controller whose get() yields the activity and which the test
        // steps through pause, stop, restart, start and resume.
        val launcher = com.garlelio.topbrowser.home.AppStart.start()
        val web = shadowOf(openPage(launcher.get(), "https://example.test/a").web())
        // Neither callback has fired right after the page opened, so the later checks see only the
        // effect of each lifecycle step.
        assertEquals(false to false, web.wasOnPauseCalled() to web.wasOnResumeCalled())
        launcher.pause().stop()
        assertTrue(web.wasOnPauseCalled())
        launcher.restart().start().resume()
        assertTrue(web.wasOnResumeCalled())
    }

    @Test
    fun findInPageOpensFromTheMenuAndCloses() {
        val page = openPage(launch(), "https://example.test/a")
        // The more button opens MenuDialog; row lays its list out and picks the child whose views
        // contain the given label text.
        page.requireView().findViewById<View>(R.id.iv_more).performClick()
        idle()
        val menu = page.requireActivity().shown<MenuDialog>()
        row(menu.requireView().findViewById<RecyclerView>(R.id.recycler_view), "页内查找").performClick()
        idle()
        val find = page.pageFindView!!
        // While open, the find bar is a child of the page's rl_container; closing it must detach
        // it, leaving its parent null.
        assertEquals(page.requireView().findViewById<View>(R.id.rl_container), find.parent)
        find.findViewById<EditText>(R.id.et_keyword).setText("a")
        find.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertEquals(null, find.parent)
    }

    @Test
    fun uploadChooserAnswersThePageWithThePickedFile() {
        val activity = launch()
        val page = openPage(activity, "https://example.test/a")
        var picked: Array<Uri>? = null
        // The page's chrome client receives an image file chooser request with a callback that
        // records the URIs it is given.
        shadowOf(page.web()).webChromeClient.onShowFileChooser(page.web(), ValueCallback { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        })
        // The client is expected to start a chooser for a result; feeding RESULT_OK with one
        // content URI back must reach the page's callback as a one-element array.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))
        idle()
        assertEquals(Uri.parse("content://files/1"), picked!!.single())
    }

    @Test
    fun desktopScriptIsInjectedOnlyInDesktopMode() {
        val page = openPage(launch(), "https://example.test/a")
        val client = shadowOf(page.web()).webViewClient
        client.onPageFinished(page.web(), "https://example.test/a")
        // Before desktop mode, either no script was evaluated or it lacks width=1024; comparing
        // with != true accepts both a null and a non-matching script.
        assertTrue(shadowOf(page.web()).lastEvaluatedJavascript?.contains("width=1024") != true)
        // With desktop mode on, finishing the same page must evaluate a script containing
        // width=1024.
        BrowserSettings.desktopMode = true
        client.onPageFinished(page.web(), "https://example.test/a")
        assertTrue(shadowOf(page.web()).lastEvaluatedJavascript.contains("width=1024"))
        BrowserSettings.desktopMode = false
    }

    @Test
    @Config(shadows = [PressedNodeWebView::class])
    fun longPressOnALinkOpensABackgroundTabAndOnAnImageDownloadsIt() {
        val activity = com.garlelio.topbrowser.home.AppStart.launch()
        val page = openPage(activity, "https://example.test/a")
        // Sets the hit test result the shadow reports, sends a single ACTION_DOWN without lifting,
        // and advances the main looper by one second, past the default long-press timeout, so the
        // action ListDialog appears; then taps the action whose label is the given string
        // resource.
        fun press(type: Int, extra: String, action: Int) {
            shadowOf(page.web()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra))
            val t = SystemClock.uptimeMillis()
            page.web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            row(activity.shown<ListDialog>().requireView().findViewById(R.id.recycler_view), activity.getString(action)).performClick()
            idle()
        }
        // The window count taken before the press lets the check see exactly one tab added by the
        // link's action.
        val windows = activity.windowCount
        press(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.test/b", R.string.browser_open_background_tab)
        assertEquals(windows + 1, activity.windowCount)
        // The new tab is looked up among all BrowserFragments in the fragment tree by the URL its
        // WebView loaded.
        assertTrue(BrowserApp.all(activity.supportFragmentManager).any { it is BrowserFragment && shadowOf(it.web()).lastLoadedUrl == "https://example.test/b" })

        // The image URL points at the app's server; the test only waits until DownloadManager
        // holds a task with that URL.
        val image = System.getProperty("api.base.url") + "files/p.png"
        press(WebView.HitTestResult.IMAGE_TYPE, image, R.string.browser_download_image)
        until("image download") { DownloadManager.getInstance().getTasks().any { it.url == image } }
    }

    @Test
    fun httpAuthAsksAndProceedsWhileAnUnknownCertificateIsCancelled() {
        val page = openPage(launch(), "https://example.test/a")
        val client = shadowOf(page.web()).webViewClient
        var sent: List<String>? = null
        // The auth request must open a BothInputDialog; entering u and p and confirming is
        // expected to pass both to the handler's proceed.
        client.onReceivedHttpAuthRequest(page.web(), object : HttpAuthHandler() {
            override fun proceed(user: String, password: String) { sent = listOf(user, password) }
        }, "example.test", "realm")
        idle()
        page.requireActivity().shown<BothInputDialog>().requireView().apply {
            findViewById<EditText>(R.id.ed_input_1).setText("u")
            findViewById<EditText>(R.id.ed_input_2).setText("p")
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        assertEquals(listOf("u", "p"), sent)

        var cancelled = false
        // An SSL_UNTRUSTED error for this certificate must make the client call cancel on the
        // handler.
        @Suppress("DEPRECATION") val cert = SslCertificate("example.test", "ca", "", "")
        client.onReceivedSslError(page.web(), object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, SslError(SslError.SSL_UNTRUSTED, cert, "https://example.test/a"))
        assertTrue(cancelled)
    }
}

/** Answers requestFocusNodeHref as the WebView's engine does: the pressed link's href in the message's "url". */
@Implements(WebView::class)
class PressedNodeWebView : ShadowWebView() {
    @Implementation
    protected fun requestFocusNodeHref(msg: Message) {
        // Adds the link's address under url only when the hit test result is an anchor, and sends
        // the message back in every case, so the app's handler also runs for images.
        if (hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) msg.data.putString("url", hitTestResult.extra)
        msg.sendToTarget()
    }
}

