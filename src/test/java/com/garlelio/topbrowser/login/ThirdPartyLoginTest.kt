/*
 * Drives the app from launch to the sign-in screen and checks that both third-party sign-ins stop
 * at their own error toast. Share ids are set first. The bottom tab opens the personal page, and a
 * tap on its name starts the sign-in activity. That activity is then built by hand from the
 * recorded intent, and each sign-in button is tapped in turn.
 */
package com.garlelio.topbrowser.login

import android.os.Looper
import android.view.View
import app.login.service.LoginManager
import app.share.config.ShareConfig
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.topbrowser.home.AppStart
import com.garlelio.topbrowser.home.AppStart.waitFor
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.personal.PersonalFragment
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** QQ and WeChat are not on this machine: each sign-in ends in the SDK's answer and no account. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class ThirdPartyLoginTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = AppStart.serve()
    }

    @Test
    fun qqAndWeChatSignInStopAtTheMissingApps() {
        // Sets the share app ids before the app is launched.
        ShareConfig.init("qq-app", "wx-app", "")
        val a = AppStart.launch()
        val main = a.currMainFragment!!
        // The tab at index 4 holds the personal page, as the lookup two lines down finds a
        // PersonalFragment among the main fragment's children. Idling the main looper lets the tab
        // switch commit before that lookup.
        main.requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[4].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records the activity this tap starts. The next line builds and sets it
        // up from that recorded intent.
        main.childFragmentManager.fragments.filterIsInstance<PersonalFragment>().first().requireView().findViewById<View>(R.id.tv_name).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        login.findViewById<View>(R.id.iv_qq).performClick()
        // The toast says QQ is not installed, so the sign-in ends there.
        waitFor { ShadowToast.showedToast("未安装QQ") }
        login.findViewById<View>(R.id.iv_wx).performClick()
        // This toast says WeChat is missing or too old.
        waitFor { ShadowToast.showedToast("未安装微信或者微信版本太低") }
        // Neither failed attempt leaves a signed-in account.
        assertFalse(LoginManager.isLoggedIn())
    }
}
