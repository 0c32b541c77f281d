package com.garlelio.topbrowser.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
        until("suggestions") { search.suggestionAdapter.data.isNotEmpty() }
        assertTrue(search.suggestionAdapter.data.first().startsWith("kot"))

        search.searchEdit.setText("kotlin")
        search.searchOrCancelView.performClick()
        idle()
        val page = activity.shown<BrowserFragment>()
        assertEquals(SearchEngineProvider().getSelectedSearchEngine().url + "kotlin", shadowOf(page.web()).lastLoadedUrl)
        until("search word kept") { bg { CacheStore.get<List<String>>("search_word") }?.firstOrNull() == "kotlin" }
    }

    private fun history(title: String) = bg { DatabaseHelper.getBrowsingHistory().getItemByUrlAndTitle("https://example.test/a", title).blockingGet() }

    @Test
    fun titleAndProgressShowAndTheVisitGoesToHistory() {
        val page = openPage(launch(), "https://example.test/a")
        val chrome = shadowOf(page.web()).webChromeClient
        chrome.onProgressChanged(page.web(), 30)
        chrome.onReceivedTitle(page.web(), "Page A")
        idle()
        assertEquals("Page A", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        until("history row") { history("Page A").isNotEmpty() }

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
        shadowOf(page.web()).setCanGoBack(true)
        page.requireView().findViewById<View>(R.id.iv_back).performClick()
        idle()
        assertEquals(1, shadowOf(page.web()).goBackInvocations)
        assertTrue(page.isAdded)
    }

    @Test
    fun findInPageOpensFromTheMenuAndCloses() {
        val page = openPage(launch(), "https://example.test/a")
        page.requireView().findViewById<View>(R.id.iv_more).performClick()
        idle()
        val menu = page.requireActivity().shown<MenuDialog>()
        row(menu.requireView().findViewById<RecyclerView>(R.id.recycler_view), "页内查找").performClick()
        idle()
        val find = page.pageFindView!!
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
        shadowOf(page.web()).webChromeClient.onShowFileChooser(page.web(), ValueCallback { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        })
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
        assertTrue(shadowOf(page.web()).lastEvaluatedJavascript?.contains("width=1024") != true)
        BrowserSettings.desktopMode = true
        client.onPageFinished(page.web(), "https://example.test/a")
        assertTrue(shadowOf(page.web()).lastEvaluatedJavascript.contains("width=1024"))
        BrowserSettings.desktopMode = false
    }
}
