package multiwindow

import android.os.Looper
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.garlelio.topbrowser.home.AppStart
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MultiWindowManagerTest {

    private fun MainActivity.windowTab() =
        currMainFragment!!.requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[3]

    @Test
    fun longPressOpensAWindowAndTheWindowTabShowsBothCards() {
        val activity = AppStart.launch()
        activity.windowTab().performLongClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(2, activity.windowCount)

        activity.windowTab().performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(activity.multiWindowManager.mainFragments2.all { it.isHidden })
        assertEquals(2, activity.multiWindowManager.adapter.itemCount)
    }
}
