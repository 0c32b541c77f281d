package com.garlelio.topbrowser.browser

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.prefs.Prefs
import app.settings.BrowserSettings
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog
import com.garlelio.topbrowser.browser.dialog.ua.UADialog
import com.garlelio.topbrowser.home.main.MainActivity
import com.garlelio.topbrowser.home.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun mainFragment(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.first { it is MainFragment }

    private inline fun <reified T : Fragment> shown(parent: Fragment): T =
        parent.childFragmentManager.fragments.filterIsInstance<T>().last()

    /** Clicks the menu item with this label, as a finger on the grid would. */
    private fun clickItem(menu: MenuDialog, label: String) {
        val grid = menu.requireView().findViewById<RecyclerView>(com.garlelio.topbrowser.R.id.recycler_view)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, grid.measuredWidth, grid.measuredHeight)
        val item = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(com.garlelio.topbrowser.R.id.tv_name).text == label }
        item.performClick()
        idle()
    }

    @Test
    fun userAgentChosenInTheMenuIsWhatNewPagesUse() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val main = mainFragment(activity)
        main.requireView().findViewById<TabBottomLayout>(com.garlelio.topbrowser.R.id.tab_bottom_layout).allTab[2].performClick()
        idle()
        val menu = shown<MenuDialog>(main)

        clickItem(menu, "UA设置")
        val ua = shown<UADialog>(main)
        ua.requireView().findViewById<View>(com.garlelio.topbrowser.R.id.ll_ios).performClick()
        ua.requireView().findViewById<View>(com.garlelio.topbrowser.R.id.tv_confirm).performClick()
        idle()

        assertEquals(1, Prefs.getInt("ua_index", 0))
        assertTrue(BrowserSettings.userAgentString!!.contains("iPhone"))
    }
}
