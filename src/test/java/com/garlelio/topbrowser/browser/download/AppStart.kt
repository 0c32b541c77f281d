package com.garlelio.topbrowser.browser.download

import android.os.Looper
import app.home.nav.TopUrlRouter
import c.h.cache.CacheStore
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.home.main.Launcher1
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** The app as its user starts it: the local server, then the launcher alias. */
object AppStart {
    /** A fresh install: no window of an earlier test is restored over the page a test opens. */
    fun launch(): Launcher1 {
        thread { CacheStore.remove("window_last_web_info") }.join()
        return com.garlelio.topbrowser.home.AppStart.launch()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(cond: () -> Boolean) {
        for (i in 0..300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Opens a URL in the browser page, as a home-page site tile does. */
    fun openPage(activity: Launcher1, url: String): BrowserFragment {
        val main = activity.currMainFragment!!
        TopUrlRouter.openUrl(url, main.childFragmentManager)
        idle()
        return main.childFragmentManager.fragments.filterIsInstance<BrowserFragment>().last()
    }
}
