/*
 * Builds the browser settings screen: each cell is bound to a handler that writes straight to
 * BrowserSettings or Prefs, and some handlers also notify the ad-block engine, a sticky bus
 * channel or analytics. refreshSettingValues fills in cell values and switch states from stored
 * settings after the listeners are set. The search engine and font size pickers are built once on
 * first use and then reused. Logout goes through the view model's LiveData result, and the update
 * check compares the installed version code with one read from remote config.
 */
package com.garlelio.topbrowser.browser.setting

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.base.WebViewActivity
import com.garlelio.common.config.bean.NewVersion
import com.garlelio.common.dialog.AppUpdatingDialog
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.common.view.GuidanceDialog
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.gm.page.JavaScriptActivity
import com.tbruyelle.rxpermissions3.RxPermissions
import app.browser.bridge.TypeConstants
import lib.app.browser.main.search.CustomWebEngines
import lib.app.browser.main.search.bean.WebEngine
import lib.app.browser.main.setting.store.BrowserSettings
import lib.app.browser.user.UserManager
import app.download.state.ItemState
import lib.app.common.event.YaEvent
import lib.app.common.router.RouterHelper
import lib.app.common.util.AppUtils
import app.errorpic.SpannableTextFactory
import lib.core.data.config.ConfigManager
import app.prefs.Prefs
import lib.core.data.track.BuriedPointManager
import com.toolkit.ui.statusbar.StatusBarUtils
import app.ui.toast.ToastHelper
import app.bus.StickyBus
import org.adblockplus.libadblockplus.android.settings.AdblockHelper

/**
 * Description: 设置页面
 */
@Route(path = "/personal/setting")
class SettingActivity : BaseViewModelActivity() {
    /**
     * Read by getDataBindingConfig, so initViewModel must assign it before the binding config is
     * requested; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var settingViewModel: SettingViewModel
    /**
     * Filled on first call to loadFontSizeLabels and reused by the font size cell and dialog.
     */
    private var fontSizeLabels: Array<String>? = null

    /**
     * Built on first show and reused afterwards, so the items and the preselected index come from
     * the settings at first build.
     */
    private var searchEngineDialog: ListSelectDialog? = null
    private var fontSizeDialog: ListSelectDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true, -1, false)
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener(this::onBackClick)
        findViewById<YaCellView>(R.id.cv_search_engines).setOnClickListener(this::openSearchEngineDialog)
        findViewById<YaCellView>(R.id.cv_font_size).setOnClickListener(this::onFontSizeClick)
        findViewById<YaCellView>(R.id.cv_pure_mode).setOnCheckedChangeListener(this::onPureModeChanged)
        // Missing key defaults to true, so audio/video mode counts as on until the user turns it
        // off.
        findViewById<YaCellView>(R.id.cv_av_mode).setSwitchChecked(Prefs.getBoolean("open_av_model", true))
        findViewById<YaCellView>(R.id.cv_av_mode).setOnCheckedChangeListener(this::onAvModeChanged)
        findViewById<YaCellView>(R.id.cv_disable_tp_forward_tips).setSwitchChecked(
            Prefs.getBoolean(
                "disable_tp_forward_tips",
                false
            )
        )
        findViewById<YaCellView>(R.id.cv_disable_tp_forward_tips).setOnCheckedChangeListener(
            this::onTpForwardTipsChanged
        )
        findViewById<YaCellView>(R.id.cv_block_advertising).setSwitchChecked(BrowserSettings.isAdBlockEnabled())
        findViewById<YaCellView>(R.id.cv_block_advertising).setOnCheckedChangeListener(this::onAdBlockChanged)
        findViewById<YaCellView>(R.id.cv_graph_free_mode).setOnCheckedChangeListener(this::onBlockImagesChanged)
        findViewById<YaCellView>(R.id.cv_general_settings).setOnClickListener(this::openGeneralSettings)
        findViewById<YaCellView>(R.id.cv_advanced_setting).setOnClickListener(this::openAdvancedSettings)
        findViewById<YaCellView>(R.id.cv_privacy_settings).setOnClickListener(this::openPrivacySettings)
        findViewById<YaCellView>(R.id.cv_script_manage).setOnClickListener(this::openScriptManager)
        findViewById<YaCellView>(R.id.cv_check_update).setOnClickListener(this::onCheckUpdateClick)
        findViewById<YaCellView>(R.id.cv_clear_data).setOnClickListener(this::openClearData)
        findViewById<YaCellView>(R.id.cv_restore_default_settings).setOnClickListener(this::confirmRestoreDefaults)
        findViewById<YaCellView>(R.id.cv_user_guidance).setOnClickListener(this::showUserGuidance)
        findViewById<YaCellView>(R.id.cv_user_agreement).setOnClickListener(this::openUserAgreement)
        findViewById<YaCellView>(R.id.cv_privacy_policy).setOnClickListener(this::openPrivacyPolicy)
        // Visibility is decided once at creation; confirmLogout hides it again after a successful
        // logout.
        findViewById<TextView>(R.id.tv_logout).setVisibility(if (UserManager.isLogin) View.VISIBLE else View.GONE)
        findViewById<TextView>(R.id.tv_logout).setOnClickListener(this::confirmLogout)
        // Runs after the listeners are set, so switch states set here go through cells that
        // already have handlers.
        refreshSettingValues()
    }

    override fun getDataBindingConfig(): ItemState? {
        return ItemState(R.layout.browser_setting_activity, TypeConstants.viewModel, settingViewModel)
    }

    override fun initViewModel() {
        settingViewModel = getActivityScopeViewModel(SettingViewModel::class.java)
    }

    fun refreshSettingValues() {
        findViewById<YaCellView>(R.id.cv_check_update).setValueText("V" + AppUtils.getVersionName())
        // getTitle yields a string resource id, so it goes through getString; a stored index
        // outside the engine list throws IndexOutOfBoundsException.
        findViewById<YaCellView>(R.id.cv_search_engines).setValueText(
            getString(
                CustomWebEngines().getEngines().get(BrowserSettings.getSearchEngineIndex()).getTitle()
            )
        )
        // The stored font size index is used directly as an array position, so it must lie within
        // the font_size array.
        findViewById<YaCellView>(R.id.cv_font_size).setValueText(loadFontSizeLabels().get(BrowserSettings.getFontSizeIndex()))
        findViewById<YaCellView>(R.id.cv_pure_mode).setSwitchChecked(BrowserSettings.isPureMode())
        findViewById<YaCellView>(R.id.cv_graph_free_mode).setSwitchChecked(BrowserSettings.isBlockImages())
    }

    fun loadFontSizeLabels(): Array<String> {
        if (fontSizeLabels == null) {
            fontSizeLabels = resources.getStringArray(R.array.font_size)
        }
        return fontSizeLabels!!
    }

    override fun handleEvent(event: YaEvent?) {
        super.handleEvent(event)
        // Any event routed here closes the loading dialog, including the one opened by
        // confirmLogout.
        hideLoadingDialog()
    }

    /**
     * 返回key
     */
    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * 设置搜索引擎
     */
    private fun openSearchEngineDialog(view: View?) {
        showSearchEngineDialog()
    }

    /**
     * 字体大小的点击事件
     */
    private fun onFontSizeClick(view: View?) {
        showFontSizeDialog()
    }

    /**
     * 精简模式的点击事件
     */
    private fun onPureModeChanged(
        view: CompoundButton?,
        check: Boolean
    ) {
        // The toast shows only when the new state differs from the stored one, so a callback with
        // the stored value shows nothing.
        if (BrowserSettings.isPureMode() != check) {
            ToastHelper.showShort("开启或关闭精简模式重启后生效")
        }
        // The value is stored either way; the toast says it only takes effect after a restart.
        BrowserSettings.setPureMode(check)
    }

    /**
     * 影音模式的点击事件
     */
    private fun onAvModeChanged(
        view: CompoundButton?,
        check: Boolean
    ) {
        Prefs.putBoolean("open_av_model", check)
        if (check) {
            showToast("影音模式已开启")
        } else {
            showToast("影音模式已关闭")
        }
    }

    /**
     * 是否禁用提示的点击事件
     */
    private fun onTpForwardTipsChanged(
        view: CompoundButton?,
        check: Boolean
    ) {
        Prefs.putBoolean("disable_tp_forward_tips", check)
    }

    /**
     * 广告拦截的点击事件
     */
    private fun onAdBlockChanged(
        view: CompoundButton?,
        check: Boolean
    ) {
        // The live engine is changed only once AdblockHelper is initialised; the preference below
        // is still saved when it is not.
        if (AdblockHelper.get().isInit()) {
            AdblockHelper.get().getProvider().getEngine().setEnabled(check)
        }
        BrowserSettings.setAdBlockEnabled(check)
        BuriedPointManager.event("ad_block_switch")
    }

    /**
     * 无图模式的点击事件
     */
    private fun onBlockImagesChanged(
        view: CompoundButton?,
        check: Boolean
    ) {
        BrowserSettings.setBlockImages(check)
        // Posted after the setting is saved, so receivers on this channel that read
        // BrowserSettings see the new value.
        StickyBus.getChannel<Int>("block_images_model").post(0)
    }

    /**
     * 展示选择搜索引擎的弹窗
     */
    fun showSearchEngineDialog() {
        if (searchEngineDialog == null) {
            // Captured by the click listener, so a clicked index maps to the same list the labels
            // were built from.
            val webEngineList: List<WebEngine> = CustomWebEngines().getEngines()
            val labels = webEngineList
                .map { searchEngine -> getString(searchEngine.getTitle()) }
                .toTypedArray()
            val dialogBuilder = ListSelectDialog.Builder()
            for (name in labels) {
                dialogBuilder.addItem(name)
            }
            dialogBuilder.withTitle(getString(R.string.browser_search_engines))
            // Fixed when the dialog is built; reopening the cached dialog does not reread the
            // setting here.
            dialogBuilder.withSelectedIndex(BrowserSettings.getSearchEngineIndex())
            dialogBuilder.withItemClickListener { index ->
                BrowserSettings.setSearchEngineIndex(index)
                findViewById<YaCellView>(R.id.cv_search_engines)
                    .setValueText(getString(webEngineList[index].getTitle()))
                // The post(0) call is made on the object that event returns.
                BuriedPointManager.event("switch_search_engines").post(0)
                if (searchEngineDialog != null) {
                    searchEngineDialog!!.dismiss()
                }
            }
            searchEngineDialog = dialogBuilder.build()
        }
        searchEngineDialog?.show(supportFragmentManager)
    }

    /**
     * 展示文字大小选择弹窗
     */
    fun showFontSizeDialog() {
        if (fontSizeDialog == null) {
            val dialogBuilder = ListSelectDialog.Builder()
            // Each label is drawn larger than the one before it: 0.8, then 0.9, 1.0, 1.1 and so
            // on. With five labels the last is 1.2, give or take float rounding.
            var proportion = 0.8f
            val labels: Array<String> = loadFontSizeLabels()
            for (label in labels) {
                val textBuilder: SpannableTextFactory.Builder = SpannableTextFactory.of(label)
                textBuilder.setRelativeSize(proportion)
                dialogBuilder.addItem(textBuilder.build())
                proportion += 0.1f
            }
            dialogBuilder.withTitle(getString(R.string.browser_font_size))
            dialogBuilder.withSelectedIndex(BrowserSettings.getFontSizeIndex())
            dialogBuilder.withItemClickListener { index ->
                BrowserSettings.setFontSizeIndex(index)
                findViewById<YaCellView>(R.id.cv_font_size)
                    .setValueText(loadFontSizeLabels().get(index))
                if (fontSizeDialog != null) {
                    fontSizeDialog!!.dismiss()
                }
            }
            fontSizeDialog = dialogBuilder.build()
        }
        // Non-null here because the branch above assigns it on first call.
        fontSizeDialog!!.show(supportFragmentManager)
    }

    /**
     * 跳转到通用设置
     */
    private fun openGeneralSettings(view: View) {
        // These three handlers open pages by router path, not by class.
        RouterHelper.navigate(this, path = "/personal/general_setting")
    }

    /**
     * 跳转到高级设置
     */
    private fun openAdvancedSettings(view: View) {
        RouterHelper.navigate(this, path = "/personal/advanced_setting")
    }

    /**
     * 跳转到隐私设置界面
     */
    private fun openPrivacySettings(view: View) {
        RouterHelper.navigate(this, path = "/personal/privacy_setting")
    }

    /**
     * 打开脚本管理
     */
    private fun openScriptManager(view: View) {
        // The script manager is started by class rather than through the router.
        startActivity(Intent(this, JavaScriptActivity::class.java))
    }

    /**
     * 检查更新
     */
    private fun onCheckUpdateClick(view: View) {
        checkAppVersion()
    }

    private fun openClearData(view: View) {
        startActivity(ClearDataActivity::class.java)
    }

    /**
     * Restoring resets every setting at once. The activity then finishes, so cells that already
     * show the old values are not left on screen.
     */
    private fun confirmRestoreDefaults(view: View) {
        val dialogBuilder = ConfirmDialog.Builder()
        dialogBuilder.setTitle(getString(R.string.browser_restore_default_settings_tips))
        dialogBuilder.setOnConfirmListener {
            // 恢复默认设置
            BrowserSettings.restoreDefaults()
            showToast(getString(R.string.browser_restored_default_settings))
            finish()
        }
        dialogBuilder.build().show(supportFragmentManager)
    }

    private fun showUserGuidance(view: View) {
        // Closing or completing the guidance both finish this activity.
        val guidanceDialog = GuidanceDialog()
        guidanceDialog.setOnCloseListener { finish() }
        guidanceDialog.setOnCompleteListener { finish() }
        guidanceDialog.show(supportFragmentManager)
    }

    private fun openUserAgreement(view: View) {
        // The title argument is used as the header of the web page.
        WebViewActivity.start(this, "https://app.browser.example/user/register_agreement", "用户协议")
    }

    private fun openPrivacyPolicy(view: View) {
        WebViewActivity.start(this, "https://app.browser.example/user/privacy_agreement", "隐私政策")
    }

    private fun confirmLogout(view: View) {
        val dialogBuilder = ConfirmDialog.Builder()
        dialogBuilder.setTitle(getString(R.string.common_hint))
        dialogBuilder.setContent(getString(R.string.browser_logout_tips))
        dialogBuilder.setOnConfirmListener {
            showLoadingDialog()
            // Each confirm starts a new observation of logout(). On true the button is hidden,
            // local user info is cleared, the logout event is reported and the loading dialog is
            // closed. On false this observer does nothing, and the loading dialog stays until
            // handleEvent runs.
            settingViewModel.logout()
                .observe(this, Observer { success: Boolean ->
                    if (success) {
                        findViewById<TextView>(R.id.tv_logout).setVisibility(View.GONE)
                        showToast(getString(R.string.browser_logout_success))
                        UserManager.clearUserInfo()
                        BuriedPointManager.event("logout").report(0)
                        hideLoadingDialog()
                    }
                })
        }
        dialogBuilder.build().show(supportFragmentManager)
    }

    /*
     * 更新app版本
     * */
    fun checkAppVersion() {
        // Reads the newest release info from the "app" config group; a null result ends the check
        // with no message.
        val currVersion: NewVersion? = ConfigManager.getInstance().getConfig(
            "app",
            "curr_version",
            NewVersion::class.java
        )
        if (currVersion == null) {
            return
        }
        // Only version codes are compared. For example, with 10 installed and 12 in config the
        // update dialog opens, while with 12 and 12 the latest-version toast shows.
        if (AppUtils.getVersionCode() < currVersion.version_code) {
            // Without a download URL the check returns silently, showing neither the dialog nor
            // the latest-version toast.
            if (TextUtils.isEmpty(currVersion.download_url)) {
                return
            }
            val dialogBuilder = ConfirmDialog.Builder()
            dialogBuilder.setOutCancelable(true)
            dialogBuilder.setTitle("版本更新")
            dialogBuilder.setContent(currVersion.update_content)
            dialogBuilder.setConfirmText("更新")
            dialogBuilder.setOnConfirmListener {
                // RxPermissions emits a single true only when both storage permissions are
                // granted. If either is denied, the denial toast shows instead of the download
                // dialog.
                RxPermissions(this).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .subscribe { granted: Boolean ->
                        if (granted) {
                            val appUpdatingDialog: AppUpdatingDialog =
                                AppUpdatingDialog.newInstance(currVersion.download_url)
                            appUpdatingDialog.show(supportFragmentManager)
                        } else {
                            ToastHelper.showShort("拒绝权限无法下载")
                        }
                    }
            }
            val updateDialog: ConfirmDialog = dialogBuilder.build()
            updateDialog.show(supportFragmentManager)
        } else {
            showToast(getString(R.string.browser_curr_last_version))
        }
    }
}
