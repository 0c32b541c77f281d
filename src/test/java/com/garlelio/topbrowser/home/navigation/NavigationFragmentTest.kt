package com.garlelio.topbrowser.home.navigation

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.BrowserApplication
import com.garlelio.topbrowser.home.AppStart
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.main.Launcher1
import com.garlelio.topbrowser.home.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = AppStart.serve()
    }

    private fun home(a: MainActivity) = a.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<NavigationFragment>().first()

    @Suppress("UNCHECKED_CAST")
    private fun grid(a: MainActivity) = home(a).requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<NavWebsiteEntity, *>

    @Test
    fun launcherShowsTheHomePage() {
        val app = ApplicationProvider.getApplicationContext<BrowserApplication>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Launcher1::class.java.name, app.packageManager.getActivityInfo(launch.component!!, 0).targetActivity)
        val a = AppStart.launch()
        assertTrue(home(a).isVisible)
        assertTrue(home(a).requireView().findViewById<View>(R.id.fl_search).isShown)
        assertEquals(5, a.currMainFragment!!.requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab.size)
    }

    /**
     * The first start has no config: the first API response (a search) brings "app/nav" and seeds the grid.
     */
    @Test
    fun firstSearchBringsTheNavConfigThatSeedsTheGrid() {
        val a = AppStart.launch()
        assertEquals(0, grid(a).itemCount)
        home(a).requireView().findViewById<View>(R.id.fl_search).performClick()
        AppStart.idle()
        val edit = a.findViewById<EditText>(com.garlelio.topbrowser.browser.R.id.et_content)
        edit.setText("新闻")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppStart.waitFor { grid(a).itemCount == 3 }
        assertEquals(listOf("示例", "新闻", "添加"), grid(a).data.map { it.title })
    }
}
