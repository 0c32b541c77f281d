/*
 * Checks that LiveEventBus and StickyBus deliver by key across each other: a post on one bus
 * reaches an observer of the same key on the other, in both directions.
 */
package app.bus

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickyBusTest {

    @Test
    fun keyPostedOnOneFormerBusReachesObserverOfAnother() {
        // setup() takes the activity to the resumed state, so its lifecycle lets the observers
        // receive events.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val got = mutableListOf<String>()
        // PersonalFragment observes "user_info" on LiveEventBus; MemberActivity posts it on the former EventBus
        LiveEventBus.get("user_info", Int::class.javaObjectType).observe(owner) { got.add("user_info $it") }
        // PersonalFragment observes "download_update" on StickyBus; ListenBookDialog posts it on the former c.h.b.c.a.a
        StickyBus.getChannel<Int>("download_update").observeEvent(owner) { got.add("download_update $it") }

        StickyBus.getChannel<Int>("user_info").post(1)
        LiveEventBus.get<Int>("download_update").post(2)
        // Posts are delivered through the main looper; idling it runs them before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("user_info 1", "download_update 2"), got)
    }
}
