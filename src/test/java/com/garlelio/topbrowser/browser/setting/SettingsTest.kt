/*
 * Exercises the settings screens reached from the personal tab and checks that each control
 * changes the state the app reads. Those checks cover BrowserSettings and Prefs keys, the
 * database, the ad-block engine, launcher aliases and login. freshState resets the app before
 * every test, and hub() reopens the settings fragment. Most screens are separate activities, and
 * started() builds each one from the intent the last click produced. Asynchronous results are
 * polled with waitFor, and database work runs through offMain.
 */
package com.garlelio.topbrowser.browser.setting

import android.app.Activity
import android.Manifest
import android.widget.TextView
import app.login.service.LoginManager
import app.storage.bridge.StorageManager
import com.garlelio.common.base.WebViewActivity
import com.garlelio.common.config.bean.NewVersion
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.view.GuidanceDialog
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.home.personal.PersonalFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import server.AppServer
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.prefs.Prefs
import app.settings.BrowserSettings
import app.web.account.AccountBridge
import app.web.account.AccountStore
import com.fm.ui.cell.YaCellView
import com.fm.ui.file_path.SelectFilePathActivity
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.activity
import com.garlelio.topbrowser.browser.clickRow
import com.garlelio.topbrowser.browser.confirm
import com.garlelio.topbrowser.browser.freshState
import com.garlelio.topbrowser.browser.idle
import com.garlelio.topbrowser.browser.logIn
import com.garlelio.topbrowser.browser.offMain
import com.garlelio.topbrowser.browser.openPersonal
import com.garlelio.topbrowser.browser.shown
import com.garlelio.topbrowser.browser.waitFor
import org.adblockplus.libadblockplus.android.settings.AdblockHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garlelio.topbrowser.browser.download.MediaScannerShadow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** Settings, reached from the personal tab's settings entry as a user does. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Runs once for the whole class before any test, so all tests share the state that
     * AppStart.serve() sets up.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    /**
     * Runs before each test, so no test depends on settings, history or login left by another.
     */
    @Before
    fun clean() = freshState()

    /**
     * Opens settings from the personal tab's settings icon and returns the shown SettingFragment's
     * view.
     */
    private fun hub(): View {
        openPersonal(R.id.iv_setting)
        return shown<SettingFragment>().requireView()
    }

    /** Starts the screen the last click asked for, as the system would. */
    private fun <T : Activity> started(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        // A start may be recorded on the activity or on the application, so both are polled.
        // Reading nextStartedActivity consumes the intent, so the first non-null one is kept in
        // intent.
        waitFor("screen started") { (shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity).also { intent = it } != null }
        val started = intent!!
        // Fails early if the click started a different screen than the caller expects.
        assertEquals(cls.name, started.component!!.className)
        return Robolectric.buildActivity(cls, started).setup().get()
    }

    /**
     * Flips a setting cell by clicking the first CompoundButton among its touchable views, then
     * lets queued work run.
     */
    private fun toggle(cell: View) {
        (cell as ViewGroup).touchables.filterIsInstance<CompoundButton>().first().performClick()
        idle()
    }

    /**
     * Finds the toolbar button whose text equals text exactly. first throws if no touchable button
     * carries that label.
     */
    private fun button(toolbar: View, text: String) = (toolbar as ViewGroup).touchables.first { (it as? Button)?.text == text }

    @Test
    fun generalSettingsImagesSwitchDownloadPathAndCancelAccount() {
        // The temporary folder holds a single subfolder "sub", so row 0 in the picker is that
        // subfolder.
        val root = Files.createTempDirectory("dl").toFile()
        File(root, "sub").mkdir()
        // The trailing slash matters: picking "sub" must give "$root/sub/", again ending in a
        // slash.
        BrowserSettings.downloadDirectory = "$root/"
        hub().findViewById<View>(R.id.cv_general_settings).performClick()
        val general = started(activity, GeneralSettingsActivity::class.java)
        // Flipping the image-free mode cell must turn on blockImagesEnabled.
        toggle(general.findViewById(R.id.cv_graph_free_mode))
        assertTrue(BrowserSettings.blockImagesEnabled)
        // the colour-mode switch shows the stored setting (on unless switched off)
        assertTrue(general.findViewById<YaCellView>(R.id.cv_enable_color_mode).isSwitchChecked)

        general.findViewById<View>(R.id.cv_download_path).performClick()
        // The path picker is started for a result. The picker is built from that request, and its
        // result is later fed back with receiveResult.
        val request = shadowOf(general).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectFilePathActivity::class.java, request.intent).setup().get()
        clickRow(picker.findViewById(R.id.recycler_view), 0)
        button(picker.findViewById(R.id.toolbar), "确定").performClick()
        // Delivers the picker's result code and intent to the settings screen, which then stores
        // the chosen folder.
        shadowOf(general).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("$root/sub/", BrowserSettings.downloadDirectory)

        // Account cancellation is done while logged in, so a login comes first.
        logIn()
        general.findViewById<View>(R.id.cv_cancel_account).performClick()
        idle()
        confirm(general)
        // Success is judged by the success toast text, which may appear only after the request
        // completes.
        waitFor("account cancelled") { ShadowToast.getTextOfLatestToast() == general.getString(R.string.browser_cancel_account_success) }
        // Clears the boarding pass left from logIn() once the cancellation has been seen.
        AccountManager.clearBoardingPass()
    }

    @Test
    fun advancedAndPrivacySwitchesWriteTheKeysTheAppReads() {
        // Both values start off, so each toggle is expected to turn its value on.
        BrowserSettings.popupsEnabled = false
        Prefs.putBoolean("cache", false)
        val hub = hub()
        hub.findViewById<View>(R.id.cv_advanced_setting).performClick()
        toggle(started(activity, AdvancedSettingActivity::class.java).findViewById(R.id.cv_open_new_window))
        assertTrue(BrowserSettings.popupsEnabled)

        hub.findViewById<View>(R.id.cv_privacy_settings).performClick()
        toggle(started(activity, PrivacySettingActivity::class.java).findViewById(R.id.cv_clear_cache_on_exit))
        // the key the exit clearer (app.web.exitclean.ExitClearer) reads
        assertTrue(Prefs.getBoolean("cache", false))
    }

    @Test
    fun clearDataEmptiesHistoryAndSavedPasswordIsDeleted() {
        // One history row is inserted and one password is saved first, so there is something to
        // clear and something to delete.
        offMain { DatabaseHelper.getBrowsingHistory().insert(BrowsingHistoryEntity("Page", "", "http://p.test/", 1000L)).blockingAwait() }
        offMain { AccountBridge().setPsw("site.test", "secret") }
        val hub = hub()
        hub.findViewById<View>(R.id.cv_clear_data).performClick()
        val clear = started(activity, ClearDataActivity::class.java)
        clear.findViewById<View>(R.id.tv_clear_all).performClick()
        idle()
        // Clearing all asks for confirmation. The history count is then polled until it reaches 0.
        confirm(clear)
        waitFor("history cleared") { offMain { DatabaseHelper.getBrowsingHistory().count().blockingGet() } == 0 }

        hub.findViewById<View>(R.id.cv_remember_psw).performClick()
        val psw = started(activity, AccountPswActivity::class.java)
        val list = psw.findViewById<RecyclerView>(R.id.recycler_view)
        // The saved account from the start of this test must appear as the only row before it is
        // deleted.
        waitFor("account listed") { list.adapter!!.itemCount == 1 }
        // A long press on the row and a confirmation delete the account. The list and the account
        // store must then both be empty.
        clickRow(list, 0, long = true)
        confirm(psw)
        waitFor("account deleted") { list.adapter!!.itemCount == 0 }
        assertTrue(AccountStore.getInstance().accounts.isEmpty())
    }

    @Test
    fun adBlockRuleAndWhitelistReachTheEngine() {
        hub().findViewById<View>(R.id.cv_ad_block).performClick()
        idle()
        shown<AdBlockFragment>().requireView().findViewById<View>(R.id.cv_ad_block_rule).performClick()
        idle()
        val rules = shown<AdBlockRuleFragment>().requireView()
        (rules.findViewById<ViewGroup>(R.id.toolbar)).touchables.filterIsInstance<ImageView>().last().performClick()
        idle()
        shown<AddRuleDialog>().requireView().apply {
            findViewById<EditText>(R.id.tv_content).setText("http://rules.test/list.txt")
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        val engine = AdblockHelper.get().provider.engine
        // The list is polled until its size matches the engine's subscriptions, then the new URL
        // must be among them.
        waitFor("rule listed") { rules.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == engine.listedSubscriptions.size }
        assertTrue(engine.listedSubscriptions.any { it.url == "http://rules.test/list.txt" })

        // Going back returns to AdBlockFragment, where the whitelist entry is reached.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        shown<AdBlockFragment>().requireView().findViewById<View>(R.id.cv_ad_block_whitelist).performClick()
        idle()
        button(shown<AdBlockWhitelistFragment>().requireView().findViewById(R.id.toolbar), "添加").performClick()
        idle()
        shown<AddWhitelistDialog>().requireView().apply {
            findViewById<EditText>(R.id.tv_content).setText("site.test")
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        idle()
        // The domain typed into the dialog must reach the filter engine's allowlisted domains.
        assertTrue("site.test" in engine.filterEngine.allowlistedDomains)
    }

    @Test
    fun launcherIconChosenInPersonalDressing() {
        hub().findViewById<View>(R.id.cv_personal_dressing).performClick()
        idle()
        shown<PersonalDressingFragment>().requireView().findViewById<View>(R.id.cv_icon).performClick()
        idle()
        val dialog = shown<IconDialog>().requireView()
        // Row 3 is chosen. This must enable the alias Launcher_3, disable Launcher_0, and leave
        // Launcher_3 pointing at the activity Launcher4.
        clickRow(dialog.findViewById(R.id.recycler_view), 3)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        val pm = activity.packageManager
        // Builds the launcher alias component for index i within the app's package.
        val alias = { i: Int -> ComponentName(activity, "com.garlelio.topbrowser.home.Launcher_$i") }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias(3)))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias(0)))
        assertEquals("com.garlelio.topbrowser.home.main.Launcher4", pm.getActivityInfo(alias(3), 0).targetActivity)
    }

    @Test
    fun hubSwitchesAndRestoreDefaults() {
        // AV mode starts off and text size starts at 3, so the toggle and the restore each make a
        // visible change.
        Prefs.putBoolean("open_av_model", false)
        BrowserSettings.textSize = 3
        val hub = hub()
        toggle(hub.findViewById(R.id.cv_av_mode))
        // BrowserFragment opens sniffed video in AV mode by this key
        assertTrue(Prefs.getBoolean("open_av_model", false))

        hub.findViewById<View>(R.id.cv_restore_default_settings).performClick()
        idle()
        // Restoring defaults must set the text size back to 2.
        confirm()
        assertEquals(2, BrowserSettings.textSize)
    }

    /** The desk mode switch restarts the app ("退出APP" through the activity tracker). */
    @Test
    fun exitingTheAppClearsWhatPrivacySettingsChose() {
        // A history row is inserted, and clearing history on exit is switched on. Leaving the app
        // must then remove the row.
        offMain { DatabaseHelper.getBrowsingHistory().insert(BrowsingHistoryEntity("Page", "", "http://p.test/", 1000L)).blockingAwait() }
        val hub = hub()
        hub.findViewById<View>(R.id.cv_privacy_settings).performClick()
        toggle(started(activity, PrivacySettingActivity::class.java).findViewById(R.id.cv_clear_history_on_exit))
        hub.findViewById<View>(R.id.cv_personal_dressing).performClick()
        idle()
        // Choosing the minimal mode and confirming must finish the activity. The history is then
        // polled until it is empty.
        shown<PersonalDressingFragment>().requireView().findViewById<View>(R.id.iv_minimal).performClick()
        idle()
        confirm()
        assertTrue(activity.isFinishing)
        waitFor("history cleared") { offMain { DatabaseHelper.getBrowsingHistory().count().blockingGet() } == 0 }
    }

    @Test
    @Config(shadows = [MediaScannerShadow::class])
    fun guideAgreementAndUpdateCheck() {
        // Reaches the server's private static data field by reflection. It sets config.app.version
        // to "99" and keeps the content object so entries can be added to it.
        val config = (AppServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(null) as JsonObject)
            .getAsJsonObject("config").getAsJsonObject("app").apply { addProperty("version", "99") }.getAsJsonObject("content")
        logIn()
        // A version_code of 999999 makes the update check offer an update. The download URL is
        // built from the api.base.url system property.
        config.add("curr_version", JsonParser.parseString("""{"version_code":999999,"download_url":"${System.getProperty("api.base.url")}files/new.apk"}"""))
        val hub = hub()
        hub.findViewById<View>(R.id.cv_user_guidance).performClick()
        idle()
        val guide = shown<GuidanceDialog>().requireView()
        guide.findViewById<View>(R.id.tv_cartoon_model).performClick()
        idle()
        // Cartoon guidance is cancelled at its confirmation. Read guidance is then confirmed, and
        // it must set accomplish_read_guidance and open the browser on its URL.
        shown<ConfirmDialog>().requireView().findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        guide.findViewById<View>(R.id.tv_read_model).performClick()
        idle()
        confirm()
        assertTrue(Prefs.getBoolean("accomplish_read_guidance", false))
        assertEquals("https://www.site.example/read", shown<BrowserFragment>().requireArguments().getString("search_word"))

        hub.findViewById<View>(R.id.cv_user_agreement).performClick()
        // The user agreement opens in WebViewActivity, titled by the web_title extra.
        assertEquals("用户协议", started(activity, WebViewActivity::class.java).intent.getStringExtra("web_title"))

        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The update check is clicked only once the stored app config holds curr_version.
        waitFor("version config") { StorageManager.getInstance().getValue("app", "curr_version", NewVersion::class.java) != null }
        hub.findViewById<View>(R.id.cv_check_update).performClick()
        idle()
        confirm()
        // Confirming the update must produce a non-empty "top浏览器.apk" in the app's files folder.
        waitFor("update downloaded") { File(activity.filesDir, "top浏览器.apk").length() > 0 }
    }

    @Test
    fun privacyPolicyOpens() {
        hub().findViewById<View>(R.id.cv_privacy_policy).performClick()
        assertEquals("隐私政策", started(activity, WebViewActivity::class.java).intent.getStringExtra("web_title"))
    }

    @Test
    fun logoutBacksUpThenSignsOut() {
        logIn()
        val hub = hub()
        // Logging out asks for confirmation. Login state is then polled until it clears.
        hub.findViewById<View>(R.id.tv_logout).performClick()
        idle()
        confirm()
        waitFor("logged out") { !LoginManager.isLoggedIn() }
        // After logout the button is hidden and the personal tab shows the not-logged-in name.
        assertEquals(View.GONE, hub.findViewById<View>(R.id.tv_logout).visibility)
        assertEquals(activity.getString(R.string.home_not_login), shown<PersonalFragment>().requireView().findViewById<TextView>(R.id.tv_name).text)
    }
}
