/*
 * Checks that the user agent picked in the menu's UA dialog is stored and applied. From the
 * launched app the test opens the menu through a bottom tab, taps the row carrying the UA label,
 * chooses the iOS option and confirms. The choice is expected to store index 1 under ua_index and
 * to give BrowserSettings a user agent string containing iPhone.
 */
package com.garlelio.topbrowser.browser

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prefs.Prefs
import app.settings.BrowserSettings
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.BrowserApp.idle
import com.garlelio.topbrowser.browser.BrowserApp.launch
import com.garlelio.topbrowser.browser.BrowserApp.row
import com.garlelio.topbrowser.browser.BrowserApp.shown
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog
import com.garlelio.topbrowser.browser.dialog.ua.UADialog
import com.garlelio.topbrowser.home.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @Test
    fun userAgentChosenInTheMenuIsWhatNewPagesUse() {
        val activity = launch()
        // allTab[2] is the third bottom tab, the one expected to open MenuDialog.
        activity.shown<MainFragment>().requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[2].performClick()
        idle()
        val menu = activity.shown<MenuDialog>()
        row(menu.requireView().findViewById<RecyclerView>(R.id.recycler_view), "UA设置").performClick()
        idle()
        val ua = activity.shown<UADialog>()
        ua.requireView().findViewById<View>(R.id.ll_ios).performClick()
        ua.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        idle()

        assertEquals(1, Prefs.getInt("ua_index", 0))
        assertTrue(BrowserSettings.userAgentString!!.contains("iPhone"))
    }
}
