package com.garlelio.topbrowser.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.errorpic.fragment.FragmentNavigator
import app.search.SearchEngineProvider
import app.settings.BrowserSettings
import c.h.cache.CacheStore
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.provider.SearchFragmentProvider
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.view.PageFindView
import com.garlelio.topbrowser.browser.view.SearchView
import com.garlelio.topbrowser.browser.view.webview.YaWebView
import com.garlelio.topbrowser.home.main.MainActivity
import com.garlelio.topbrowser.home.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserPageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val base = server.AppServer.start(0)
            System.setProperty("api.base.url", base)
            System.setProperty("api.label.url", base)
        }
    }

    private lateinit var activity: FragmentActivity
    private lateinit var main: Fragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(50); idle() }
    }

    /** From the app's start to the search screen, the way the home search box opens it. */
    private fun openSearch(): SearchView {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main = activity.supportFragmentManager.fragments.first { it is MainFragment }
        val search = ARouter.getInstance().navigation(SearchFragmentProvider::class.java).getFragment()
        FragmentNavigator.getInstance().showFragmentWithBackStack(main.childFragmentManager, search)
        idle()
        return search.requireView().findViewById(R.id.search_view)
    }

    private fun openPage(word: String): BrowserFragment {
        val search = openSearch()
        search.searchEdit.setText(word)
        search.searchOrCancelView.performClick()
        idle()
        return main.childFragmentManager.fragments.filterIsInstance<BrowserFragment>().last()
    }

    private fun BrowserFragment.web(): YaWebView = controller.getCurrentWebView()!!

    @Test
    fun searchWordLoadsTheEnginePageAndIsKept() {
        val search = openSearch()
        search.searchEdit.setText("kot")
        until { search.suggestionAdapter.data.isNotEmpty() }
        assertTrue(search.suggestionAdapter.data.first().startsWith("kot"))

        search.searchEdit.setText("kotlin")
        search.searchOrCancelView.performClick()
        idle()
        val page = main.childFragmentManager.fragments.filterIsInstance<BrowserFragment>().last()
        assertEquals(SearchEngineProvider().getSelectedSearchEngine().url + "kotlin", shadowOf(page.web()).lastLoadedUrl)
        until { CacheStore.get<List<String>>("search_word") != null }
        assertEquals(listOf("kotlin"), CacheStore.get<List<String>>("search_word"))
    }

    @Test
    fun titleAndProgressShowAndTheVisitGoesToHistory() {
        val page = openPage("https://example.test/a")
        val chrome = shadowOf(page.web()).webChromeClient
        chrome.onProgressChanged(page.web(), 30)
        chrome.onReceivedTitle(page.web(), "Page A")
        idle()
        assertEquals("Page A", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        until { DatabaseHelper.getBrowsingHistory().getItemByUrlAndTitle("https://example.test/a", "Page A").blockingGet().isNotEmpty() }

        BrowserSettings.nonTraceMode = true
        chrome.onReceivedTitle(page.web(), "Page B")
        idle()
        Thread.sleep(200)
        idle()
        assertTrue(DatabaseHelper.getBrowsingHistory().getItemByUrlAndTitle("https://example.test/a", "Page B").blockingGet().isEmpty())
        BrowserSettings.nonTraceMode = false
    }

    @Test
    fun backGoesBackInThePageBeforeLeavingIt() {
        val page = openPage("https://example.test/a")
        shadowOf(page.web()).setCanGoBack(true)
        page.requireView().findViewById<View>(R.id.iv_back).performClick()
        idle()
        assertEquals(1, shadowOf(page.web()).goBackInvocations)
        assertTrue(page.isAdded)
    }

    @Test
    fun findInPageOpensFromTheMenuAndCloses() {
        val page = openPage("https://example.test/a")
        page.requireView().findViewById<View>(R.id.iv_more).performClick()
        idle()
        val menu = page.childFragmentManager.fragments.filterIsInstance<com.garlelio.topbrowser.browser.dialog.tool.MenuDialog>().last()
        val grid = menu.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, grid.measuredWidth, grid.measuredHeight)
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text == "页内查找" }.performClick()
        idle()
        val find = page.pageFindView!!
        assertEquals(page.requireView().findViewById<View>(R.id.rl_container), find.parent)
        find.findViewById<android.widget.EditText>(R.id.et_keyword).setText("a")
        find.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertEquals(null, find.parent)
    }

    @Test
    fun uploadChooserAnswersThePageWithThePickedFile() {
        val page = openPage("https://example.test/a")
        var picked: Array<Uri>? = null
        shadowOf(page.web()).webChromeClient.onShowFileChooser(page.web(), ValueCallback { picked = it }, null)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))
        idle()
        assertEquals(Uri.parse("content://files/1"), picked!!.single())
    }

    @Test
    fun desktopScriptIsInjectedOnlyInDesktopMode() {
        val page = openPage("https://example.test/a")
        val client = shadowOf(page.web()).webViewClient
        client.onPageFinished(page.web(), "https://example.test/a")
        assertTrue(shadowOf(page.web()).lastEvaluatedJavascript?.contains("width=1024") != true)
        BrowserSettings.desktopMode = true
        client.onPageFinished(page.web(), "https://example.test/a")
        assertTrue(shadowOf(page.web()).lastEvaluatedJavascript.contains("width=1024"))
        BrowserSettings.desktopMode = false
    }
}
