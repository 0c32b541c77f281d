package com.garlelio.topbrowser.browser

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.view.SearchView
import com.garlelio.topbrowser.browser.view.webview.YaWebView
import com.garlelio.topbrowser.home.navigation.NavigationFragment
import org.robolectric.Shadows.shadowOf

/** The app started as its user starts it, and the steps the browser tests share. */
object BrowserApp {
    fun launch(): FragmentActivity {
        return com.garlelio.topbrowser.home.AppStart.launch()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun until(what: String, cond: () -> Boolean) {
        repeat(200) { idle(); if (cond()) return; Thread.sleep(20) }
        throw AssertionError("timed out: $what")
    }

    /** Runs [work] off the main thread, as Room wants for the app's stores. */
    fun <T> bg(work: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get()

    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    inline fun <reified T : Fragment> FragmentActivity.shown(): T = all(supportFragmentManager).filterIsInstance<T>().last()

    /** Taps the home page's search box: the search screen's input. */
    fun openSearch(activity: FragmentActivity): SearchView {
        activity.shown<NavigationFragment>().requireView().findViewById<View>(R.id.fl_search).performClick()
        idle()
        return activity.findViewById(R.id.search_view)
    }

    /** Types [word] into the search screen and goes: the page opened in a tab. */
    fun openPage(activity: FragmentActivity, word: String): BrowserFragment {
        val search = openSearch(activity)
        search.searchEdit.setText(word)
        search.searchOrCancelView.performClick()
        idle()
        return activity.shown()
    }

    fun BrowserFragment.web(): YaWebView = controller.getCurrentWebView()!!

    /** Lays a list out as a screen would, so its rows exist to tap. */
    fun <T : View> T.laidOut(): T = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
    }

    fun row(list: RecyclerView, label: String): View = list.laidOut().let { grid ->
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { v ->
            ArrayList<View>().also { v.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }
}
