/*
 * Tests the main activity's window handling. Its bottom tab at index 3 manages windows: a long
 * click leaves two windows with the second shown, and a click lists them as cards. A card click
 * shows that window, and a swipe closes one. The isHidden flags of mainFragments2 report which
 * window shows. The second test checks that a loaded page's window comes back at the next launch,
 * unless its user went home.
 */
package multiwindow

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.topbrowser.browser.BrowserApp.laidOut
import com.garlelio.topbrowser.browser.BrowserApp.openPage
import com.garlelio.topbrowser.browser.BrowserApp.web
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.home.AppStart
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.main.MainActivity
import com.garlelio.topbrowser.home.window.DefaultItemTouchHelper
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MultiWindowManagerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = AppStart.serve()
    }

    private fun MainActivity.windowTab() =
        currMainFragment!!.requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[3]

    /**
     * Advances the paused main looper by one second of virtual time, running what is due.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    /**
     * Gives one flag per window, in window order. false marks the one shown.
     */
    private fun MainActivity.hidden() = multiWindowManager.mainFragments2.map { it.isHidden }

    @Test
    fun windowTabListsTheWindowsToSwitchToOrSwipeAway() {
        val a = AppStart.launch().also { settle() }
        a.windowTab().performLongClick(); settle()
        assertEquals(listOf(true, false), a.hidden())

        a.windowTab().performClick(); settle()
        val cards = a.findViewById<RecyclerView>(R.id.rv_window).laidOut()
        // Both windows are hidden while the card list is open.
        assertEquals(listOf(true, true), a.hidden())
        assertEquals(2, cards.adapter!!.itemCount)
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); settle()
        // Picking card 0 shows the first window again.
        assertEquals(listOf(false, true), a.hidden())

        a.windowTab().performClick(); settle()
        (cards.getItemDecorationAt(0) as DefaultItemTouchHelper).callback.onSwiped(cards.laidOut().findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        settle()
        assertEquals(1, a.windowCount)
        assertEquals(1, cards.adapter!!.itemCount)
    }

    @Test
    fun theWindowsPageIsRestoredAtTheNextStartUnlessLeftForHome() {
        val page = openPage(AppStart.launch(), "https://example.test/w")
        // The page start is reported through the WebView's client by hand. The test expects this
        // to record the page for restoring.
        shadowOf(page.web()).webViewClient.onPageStarted(page.web(), "https://example.test/w", null)
        settle()
        val again = AppStart.launch()
        // Waits until the new launch has restored a browser page among the main fragment's
        // children.
        AppStart.waitFor { settle(); again.currMainFragment!!.childFragmentManager.fragments.any { it is BrowserFragment } }
        val restored = again.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<BrowserFragment>().single()
        assertEquals("https://example.test/w", shadowOf(restored.web()).lastLoadedUrl)
        // a page left for the home page is not restored
        restored.requireView().findViewById<View>(com.garlelio.topbrowser.browser.R.id.iv_home).performClick(); settle()
        // Sleeps 500 ms of real time before settling, so work this launch began on other threads
        // can post back before the check.
        val home = AppStart.launch().also { Thread.sleep(500); settle() }
        assertEquals(false, home.currMainFragment!!.childFragmentManager.fragments.any { it is BrowserFragment })
    }
}
