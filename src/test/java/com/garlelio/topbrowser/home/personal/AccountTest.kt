/*
 * Robolectric tests cover sign-in, bookmark sync, profile editing, personalisation and tipping,
 * against the AppServer that AppStart.serve starts once for the class. The app only records the
 * activities it starts, so each screen is built by hand from the intent Robolectric caught. The
 * login helper, also used by other tests, opens the personal tab and reads the server's sent code.
 * Server state such as codes, passes, stored data and users is read or changed by reflection on
 * AppServer's static fields. Each test starts through start(), which launches the app and then
 * signs out.
 */
package com.garlelio.topbrowser.home.personal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.login.service.LoginManager
import app.prefs.Prefs
import com.fm.ui.tab.bottom.TabBottomLayout
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.individuation.IndividuationActivity
import com.garlelio.topbrowser.home.main.MainActivity
import com.garlelio.topbrowser.login.LoginActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.AppServer
import com.garlelio.topbrowser.home.AppStart
import com.garlelio.topbrowser.home.AppStart.waitFor

/** The WeChat SDK's classes carry no stack maps: instrumenting them lets the JVM verify them. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class AccountTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = AppStart.serve()

        /**
         * get(null) reads a static field, so the named field must be static on AppServer; the cast
         * to T is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> server(field: String) = AppServer::class.java.getDeclaredField(field).apply { isAccessible = true }.get(null) as T

        private fun personalTab(a: MainActivity): View {
            val main = a.currMainFragment!!
            // Tab index 4 is the personal tab; idling lets the fragment switch finish before the
            // fragment is looked up.
            main.requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[4].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return main.childFragmentManager.fragments.filterIsInstance<PersonalFragment>().first().requireView()
        }

        /** Signs in from the personal tab's name with the code the server sent (the bookmark tests use it too). */
        fun login(a: MainActivity, phone: String): View {
            val tab = personalTab(a)
            tab.findViewById<View>(R.id.tv_name).performClick()
            // Tapping the name while signed out starts LoginActivity, which is built here from the
            // recorded intent.
            val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
            login.findViewById<EditText>(R.id.et_phone).setText(phone)
            login.findViewById<View>(R.id.tv_get_code).performClick()
            // The code request is sent off the main thread, so this waits until the server's codes
            // map holds an entry for the phone.
            waitFor { server<Map<String, String>>("codes")[phone] != null }
            login.findViewById<EditText>(R.id.et_code).setText(server<Map<String, String>>("codes")[phone])
            login.findViewById<View>(R.id.tv_login).performClick()
            // The login page finishes itself once sign-in succeeds.
            waitFor { login.isFinishing }
            return tab
        }
    }

    /** The account is kept in a singleton that outlives a test: each test starts signed out. */
    private fun start() = AppStart.launch().also { LoginManager.logout() }

    @Test
    fun loginShowsTheAccountAndAnExpiredPassLogsOutToTheLoginPage() {
        val a = start()
        val tab = login(a, "13900000001")
        waitFor { tab.findViewById<TextView>(R.id.tv_name).text == "13900000001" }
        // the login page opens at most once in 2 s: earlier screens are let by first
        Thread.sleep(2100)
        // Drains every recorded start, so the later search for LoginActivity sees only activities
        // started after this point.
        generateSequence { shadowOf(a).nextStartedActivity }.count()
        // Clearing the server's passes makes the app's stored pass invalid from now on.
        server<MutableMap<String, String>>("passes").clear()
        tab.findViewById<View>(R.id.tv_name).performClick()
        // While signed in, the name opens PerfectInfoActivity; setting it up makes a request with
        // the now rejected pass.
        Robolectric.buildActivity(PerfectInfoActivity::class.java, shadowOf(a).nextStartedActivity).setup()
        waitFor { !LoginManager.isLoggedIn() }
        waitFor { generateSequence { shadowOf(a).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name } }
    }

    @Test
    fun syncReplacesLocalBookmarksWithTheServers() {
        // Puts one bookmark on the server under the account key before sign-in, so the sync has
        // something to replace local data with.
        server<MutableMap<String, Any>>("stored")["phone:13900000002"] = mutableMapOf("bookmarks" to mutableListOf<Map<String, Any>>(
            mapOf("id" to 7L, "url" to "http://127.0.0.1/a", "title" to "a", "folder_id" to 0L, "created_time" to 1L)))
        val tab = login(start(), "13900000002")
        // The counter shows "1" once the server's single bookmark has replaced the local ones.
        waitFor { tab.findViewById<TextView>(R.id.tv_bookmark_num).text == "1" }
    }

    @Test
    fun pickedAvatarIsCroppedAndUploadedAndTheNicknameSaved() {
        val a = start()
        login(a, "13900000003").findViewById<View>(R.id.tv_name).performClick()
        val info = Robolectric.buildActivity(PerfectInfoActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val png = File(info.cacheDir, "pick.png")
        // A 300 by 200 PNG in the cache dir is the image the picker returns.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        info.findViewById<View>(R.id.rl_avatar).performClick()
        // The first result request is the image picker, answered with the file's uri.
        shadowOf(info).receiveResult(shadowOf(info).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The app then starts the cropper for a result; it is built and its result fed back to the
        // profile page.
        val crop = shadowOf(info).nextStartedActivityForResult.intent
        val cropped = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get())
        shadowOf(info).receiveResult(crop, cropped.resultCode, cropped.resultIntent)
        // orEmpty covers the time before upload, when avatar_url is still null.
        waitFor { (server<Map<String, Map<String, Any>>>("users")["phone:13900000003"]!!["avatar_url"] as String?).orEmpty().contains("/files/avatar_") }
        info.findViewById<View>(R.id.rv_nickname).performClick()
        AppStart.idle()
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<EditNicknameDialog>().first().requireView()
        waitFor { dialog.findViewById<EditText>(R.id.et_name).text.isNotEmpty() } // the profile has filled in the current name
        // The padded name is saved trimmed, as the wait below expects "Neo".
        dialog.findViewById<EditText>(R.id.et_name).setText(" Neo ")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { server<Map<String, Map<String, Any>>>("users")["phone:13900000003"]!!["nickname"] == "Neo" }
    }

    /** Long-presses the home page; the first tap on the check closes the panel, the second saves. */
    private fun personalise(a: MainActivity, tab: Int): IndividuationActivity {
        // A long press on the home page's gesture area opens IndividuationActivity.
        a.currMainFragment!!.requireView().findViewById<View>(R.id.gesture_rl).performLongClick()
        val page = Robolectric.buildActivity(IndividuationActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // Waits for the preview pager to fill from the server before a tab is chosen.
        waitFor { (page.findViewById<ViewPager2>(R.id.vp_preview).adapter?.itemCount ?: 0) > 0 }
        page.findViewById<View>(tab).performClick()
        repeat(2) {
            page.findViewById<YaToolbar>(R.id.toolbar).rightViews[0].performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        return page
    }

    @Test
    fun wallpaperIsSavedAndSearchBoxNeedsMembership() {
        val a = start()
        personalise(a, R.id.iv_wall_pager)
        // A saved wallpaper stores its server file URL in Prefs.
        assertTrue(Prefs.getString("wall_pager_url").contains("/files/wall_"))
        val page = personalise(a, R.id.iv_search_box)
        // For a signed-out user the search box shows a ConfirmDialog instead of saving, so its
        // Prefs value stays empty.
        assertTrue(page.supportFragmentManager.fragments.any { it is ConfirmDialog })
        assertEquals("", Prefs.getString("search_box_url"))
    }

    @Test
    fun tipStaysUnpaidWithoutTheWeChatAppAndTheRankingLists() {
        val a = start()
        // cl_play_tour on the signed-in personal tab opens MemberActivity.
        login(a, "13900000004").findViewById<View>(R.id.cl_play_tour).performClick()
        val m = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        m.findViewById<View>(R.id.tv_pay).performClick()
        // No WeChat app is installed under Robolectric, so the pay step stops with this toast and
        // no success toast follows.
        waitFor { ShadowToast.showedToast("未安装微信或者微信版本太低") }
        assertFalse(ShadowToast.showedToast("打赏成功"))
        // the ranking: both pages list the server's tips
        m.findViewById<YaToolbar>(R.id.toolbar).rightViews[0].performClick()
        val rank = Robolectric.buildActivity(PayTourRankActivity::class.java, shadowOf(m).nextStartedActivity).setup().get()
        rank.findViewById<View>(R.id.tv_newest).performClick()
        AppStart.idle()
        val pages = rank.supportFragmentManager.fragments.filterIsInstance<PayTourFragment>()
        // Both ranking pages are PayTourFragment instances; each must list the server's two tips.
        assertEquals(2, pages.size)
        waitFor { pages.all { (it.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as PayTourFragment.PayTourRankAdapter).data.size == 2 } }
    }
}
