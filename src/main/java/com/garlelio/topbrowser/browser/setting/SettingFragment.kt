/*
 * Settings screen fragment. When its view is created it seeds each switch from Prefs, attaches
 * click and check handlers, and fills in the version and search-engine labels. Switch handlers
 * write their pref back, and some also post on StickyBus channels so other screens can react. The
 * dark-mode switch swaps the activity theme and then recolours every row through applyThemeColors.
 * The search-engine dialog and the two nested helper classes share the searchEnginesDialog field:
 * it is set when the dialog is built, and either confirm path closes it.
 */
package com.garlelio.topbrowser.browser.setting

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.base.WebViewActivity
import com.garlelio.common.config.bean.NewVersion
import com.garlelio.common.config.bean.SearchEngine
import com.garlelio.common.dialog.AppUpdatingDialog
import com.garlelio.common.dialog.CustomSearchEngineDialog
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.common.view.GuidanceDialog
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.gm.page.JavaScriptFragment
import app.bus.StickyBus
import app.storage.bridge.StorageManager
import app.prefs.Prefs
import app.track.EventTracker
import app.ui.toast.ToastHelper
import com.tbruyelle.rxpermissions3.RxPermissions
import app.login.service.LoginManager
import app.browser.bridge.TypeConstants
import app.settings.BrowserSettings
import app.download.state.ItemState
import app.video.PipManager
import app.net.api.ApiException
import app.router.ArouterNavigator
import com.garlelio.common.theme.ThemeManager
import app.errorpic.AppInfoUtils
import app.errorpic.NavigationHelper
import app.errorpic.ResUtils
import app.errorpic.SearchEngineManager
import com.toolkit.ui.statusbar.StatusBarUtils
import app.errorpic.fragment.FragmentNavigator
import kotlinx.android.synthetic.main.browser_setting_fragment.*

class SettingFragment : BackViewModelFragment() {
    // Set only in initViewModel. getDataBindingConfig hands it to the binding, so initViewModel
    // must run first, or reading this lateinit property throws.
    private lateinit var settingViewModel: SettingViewModel
    // Assigned each time showSearchEngineDialog builds a dialog. Both confirm paths call dismiss
    // on it, which works because they can only be reached from a dialog that has already been
    // stored here.
    private lateinit var searchEnginesDialog: ListSelectDialog

    override fun getDataBindingConfig(): ItemState {
        // Depends on settingViewModel already being assigned by initViewModel.
        return ItemState(R.layout.browser_setting_fragment, TypeConstants.TYPE_THIRD, settingViewModel)
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        // The callback is created enabled, so it handles every back press while it is registered.
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                // Uses post rather than postSticky, so only subscribers listening at this moment
                // receive the resume signal; it is sent after finish().
                StickyBus.getChannel<Int>("web_view_resume").post(0)
            }
        }
    }

    override fun handleHttpError(e: ApiException) {
        super.handleHttpError(e)
        // The logout flow shows a loading dialog and hides it only when the backup succeeds. An
        // HTTP error that reaches this handler also clears it, so the spinner is not left on
        // screen.
        hideLoadingDialog()
    }

    override fun initViewModel() {
        // Scoped to the activity, so fragments in the same activity that ask for SettingViewModel
        // get this same instance.
        settingViewModel = getActivityScopeViewModel(SettingViewModel::class.java)
    }

    fun checkForUpdate() {
        // If nothing is stored under "app"/"curr_version", the method returns without any dialog
        // or toast.
        val newVersion = StorageManager.getInstance().getValue("app", "curr_version", NewVersion::class.java) ?: return
        // The update prompt appears only when the installed code is strictly lower. For example,
        // installed 120 with stored 125 shows the dialog; 125 against 125 falls through to the
        // latest-version toast.
        if (AppInfoUtils.getVersionCode() < newVersion.version_code) {
            // A newer version with an empty download URL exits silently: no prompt and no toast.
            if (TextUtils.isEmpty(newVersion.download_url))
                return
            ConfirmDialog.Builder()
                    .setOutCancelable(true)
                    .setTitle2("版本更新")
                    .setContent(newVersion.update_content)
                    .setConfirmText("更新")
                    .setConfirmListener {
                        // Storage permissions are requested only after the user confirms. With
                        // several permissions, RxPermissions emits a single combined result that
                        // is true only when all of them are granted.
                        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                            if (granted)
                                AppUpdatingDialog.FACTORY.newInstance(newVersion.download_url).show2(childFragmentManager)
                            else
                                ToastHelper.showLong("拒绝权限无法下载")
                        }
                    }
                    .build()
                    .show2(childFragmentManager)
        } else {
            showToast(getString(R.string.browser_curr_last_version))
        }
    }

    // Refreshes the version label and the current search-engine name. Called at the end of
    // onViewCreated and safe to call again later.
    fun updateSummaryTexts() {
        // 检查版本号
        cv_check_update.setValueText("V${AppInfoUtils.getVersionName()}")

        // 更新默认搜索引擎
        val list = SearchEngineManager.getInstance().searchEngines
        // Guards against a stored index outside the engine list. With 3 engines and searchChoice 3
        // the label is left unchanged instead of throwing.
        if (list.size > BrowserSettings.searchChoice) {
            cv_search_engines.setValueText(list[BrowserSettings.searchChoice].name)
        }
    }

    // Each switch gets its stored value before its listener is attached, so the listener is not
    // yet registered while the initial state is set.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarUtils.fitStatusBar(toolbar)
        toolbar.setNavImgListener(::onNavBackClick)

        cv_search_engines.setOnClickListener(::onSearchEngineClick)
        cv_personal_dressing.setOnClickListener(::onPersonalDressingClick)

        cv_ad_block.setOnClickListener(::onAdBlockClick)

        // 影音模式开关
        cv_av_mode.isSwitchChecked = Prefs.getBoolean("open_av_model", false)
        // The AV mode switch defaults to off when no value is stored.
        cv_av_mode.setOnCheckedChangeListener(::onAvModeChanged)

        // 阅读模式开关
        cv_read_mode.isSwitchChecked = Prefs.getBoolean("open_auto_reader", true)
        // Unlike AV mode, auto reader defaults to on when the pref has never been written.
        cv_read_mode.setOnCheckedChangeListener(::onReadModeChanged)

        // 夜间模式
        cv_dark_mode.isSwitchChecked = Prefs.getInt("dark_mode") == 2
        // The switch reads as checked only when the stored value is 2. That equals
        // AppCompatDelegate.MODE_NIGHT_YES, which onDarkModeChanged writes; MODE_NIGHT_NO or a
        // missing value shows it unchecked.
        cv_dark_mode.setOnCheckedChangeListener(::onDarkModeChanged)

        // 不再提示跳转第三方应用
        cv_disable_tp_forward_tips.isSwitchChecked = Prefs.getBoolean("disable_tp_forward_tips", false)
        cv_disable_tp_forward_tips.setOnCheckedChangeListener(::onThirdPartyTipsChanged)

        // 快捷手势
        cv_browser_gesture.isSwitchChecked = Prefs.getBoolean("browser_gesture", true)
        // Gestures default to on, matching the true default read here.
        cv_browser_gesture.setOnCheckedChangeListener(::onBrowserGestureChanged)

        // 通用设置
        cv_general_settings.setOnClickListener(::onGeneralSettingClick)

        // 高级设置
        cv_advanced_setting.setOnClickListener(::onAdvancedSettingClick)

        // 隐私设置
        cv_privacy_settings.setOnClickListener(::onPrivacySettingClick)

        // 脚本管理
        cv_script_manage.setOnClickListener(::onScriptManageClick)

        // 记住密码
        cv_remember_psw.setOnClickListener(::onRememberPswClick)

        // 检查更新
        cv_check_update.setOnClickListener(::onCheckUpdateClick)

        // 清除数据
        cv_clear_data.setOnClickListener(::onClearDataClick)

        // 恢复默认设置
        cv_restore_default_settings.setOnClickListener(::onRestoreDefaultsClick)

        // 用户帮助
        cv_user_guidance.setOnClickListener(::onUserGuidanceClick)

        // 用户协议
        cv_user_agreement.setOnClickListener(::onUserAgreementClick)

        // 隐私政策
        cv_privacy_policy.setOnClickListener(::onPrivacyPolicyClick)

        // 退出登录
        tv_logout.visibility = if (!LoginManager.isLoggedIn()) View.GONE else View.VISIBLE
        // Visibility follows the login state only at view creation. A successful logout later
        // hides it directly.
        tv_logout.setOnClickListener(::onLogoutClick)

        // Runs last, after every row has been wired.
        updateSummaryTexts()
    }

    private fun onNavBackClick(v: View) {
        finish()
    }

    private fun onSearchEngineClick(v: View) {
        showSearchEngineDialog()
    }

    private fun onAdvancedSettingClick(v: View) {
        ArouterNavigator.navigate(mActivity, path = "/personal/advanced_setting")
    }

    private fun onPrivacySettingClick(v: View) {
        ArouterNavigator.navigate(mActivity, path = "/personal/privacy_setting")
    }

    private fun onScriptManageClick(v: View) {
        // Pushed onto the parent fragment manager with a back-stack entry, so back returns to this
        // screen rather than closing it.
        FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, JavaScriptFragment())
    }

    private fun onRememberPswClick(v: View) {
        startActivity(AccountPswActivity::class.java)
    }

    private fun onCheckUpdateClick(v: View) {
        checkForUpdate()
    }

    private fun onClearDataClick(v: View) {
        startActivity(ClearDataActivity::class.java)
    }

    private fun onRestoreDefaultsClick(v: View) {
        // Confirming clears all browser settings and then resets night mode and PiP mute to their
        // off states. finish() comes last, after the toast and broadcasts have been issued.
        ConfirmDialog.Builder()
                .setTitle2(getString(R.string.browser_restore_default_settings_tips))
                .setConfirmListener {
                    BrowserSettings.clearAll()
                    showToast(getString(R.string.browser_restored_default_settings))
                    // Broadcasts false so listeners drop night mode, matching the cleared
                    // settings.
                    StickyBus.getChannel<Boolean>("night_mode").post(false)
                    PipManager.getInstance().setPipMuted(false)
                    finish()
                }
                .build()
                .show2(childFragmentManager)
    }

    private fun onUserGuidanceClick(v: View) {
        // Each guidance entry opens its page through the parent fragment manager, not this
        // fragment's child manager.
        GuidanceDialog()
                .setCartoonListener {
                    NavigationHelper.open(parentFragmentManager, "https://www.site.example/comic")
                }
                .setAvListener {
                    NavigationHelper.open(parentFragmentManager, "https://www.site.example/video")
                }
                .setReadListener {
                    NavigationHelper.open(parentFragmentManager, "https://www.site.example/read")
                }
                .setSubscribeListener {
                    NavigationHelper.open(parentFragmentManager, "https://www.site.example/subscribe/show")
                }
                .show2(childFragmentManager)
    }

    private fun onUserAgreementClick(v: View) {
        WebViewActivity.start(mActivity, "https://app.site.example/user/register_agreement", "用户协议")
    }

    private fun onPrivacyPolicyClick(v: View) {
        // The channel string is compared case-sensitively. Only an exact match selects the
        // alternate policy URL; every other channel, including an empty one, gets the default.
        val privacyUrl = if (AppInfoUtils.getChannelName().equals("huawei"))
            "https://app.site.example/user/privacy_agreement/huawei"
        else
            "https://app.site.example/user/privacy_agreement"
        WebViewActivity.start(mActivity, privacyUrl, "隐私政策")
    }

    private fun onPersonalDressingClick(v: View) {
        FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, PersonalDressingFragment())
    }

    private fun onLogoutClick(v: View) {
        ConfirmDialog.Builder()
                .setTitle2(getString(R.string.common_hint))
                .setContent(getString(R.string.browser_logout_tips))
                .setConfirmListener {
                    // Shown before the backup starts. On this path it is hidden only inside the
                    // success branch below.
                    showLoadingDialog()
                    EventTracker.track("personal_logout")
                    // The backup result is observed with the fragment as lifecycle owner. Only a
                    // true result hides the logout button, clears the login and notifies
                    // listeners; a false result changes nothing here.
                    settingViewModel.backupData().observe(this) {
                        if (it) {
                            tv_logout.visibility = View.GONE
                            showToast(getString(R.string.browser_logout_success))
                            // 清空用户数据
                            LoginManager.logout()
                            // postSticky keeps the value for subscribers that register later,
                            // unlike the plain post calls used for the other channels.
                            StickyBus.getChannel<Int>("logout").postSticky(0)

                            hideLoadingDialog()
                        }
                    }
                }
                .build()
                .show2(childFragmentManager)
    }

    private fun onAdBlockClick(v: View) {
        FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, AdBlockFragment())
    }

    private fun onAvModeChanged(v: CompoundButton, isChecked: Boolean) {
        Prefs.putBoolean("open_av_model", isChecked)
        // The pref is written before the toast, so the new value is saved whether or not the toast
        // appears.
        if (isChecked) showToast("影音模式已开启") else showToast("影音模式已关闭")
    }

    private fun onReadModeChanged(v: CompoundButton, isChecked: Boolean) {
        Prefs.putBoolean("open_auto_reader", isChecked)
        if (isChecked) showToast("阅读模式已开启") else showToast("阅读模式已关闭")
    }

    private fun onDarkModeChanged(v: CompoundButton, isChecked: Boolean) {
        EventTracker.track("setting_night_mode")
        // Stores the AppCompat night-mode constant, which onViewCreated compares against when
        // seeding the switch.
        val darkMode = if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        Prefs.putInt("dark_mode", darkMode)
        // The theme is chosen from ThemeManager after the pref is written. setTheme must come
        // before applyThemeColors, because that method resolves attributes from the activity's
        // current theme.
        if (ThemeManager.isNightMode())
            activity?.setTheme(R.style.NightTheme)
        else
            activity?.setTheme(R.style.DayTheme)
        applyThemeColors()
        // Sent after this screen has recoloured itself, so other subscribers apply the same theme.
        StickyBus.getChannel<Int>("update_theme").post(0)
    }

    private fun onThirdPartyTipsChanged(v: CompoundButton, isChecked: Boolean) {
        EventTracker.track("setting_disable_third_party_jump_prompts")
        // Only the pref changes. Unlike the gesture switch, nothing is broadcast.
        Prefs.putBoolean("disable_tp_forward_tips", isChecked)
    }

    private fun onBrowserGestureChanged(v: CompoundButton, isChecked: Boolean) {
        EventTracker.track("setting_quick_gestures")
        Prefs.putBoolean("browser_gesture", isChecked)
        // The new value is both stored and posted, so live subscribers can react without reading
        // Prefs.
        StickyBus.getChannel<Boolean>("browser_gesture").post(isChecked)
    }

    private fun onGeneralSettingClick(v: View) {
        ArouterNavigator.navigate(mActivity, path = "/personal/general_setting")
    }

    // Re-reads colours from the activity's current theme and applies them to the container, the
    // toolbar and each row. The rows that get title colour, arrow colour and item background are
    // three separate lists that do not match exactly, so a new row must be added to every list
    // that applies to it.
    fun applyThemeColors() {
        val bgTypedValue = TypedValue()
        val titleTypedValue = TypedValue()
        val lineTypedValue = TypedValue()
        val theme = requireActivity().theme
        // With resolveRefs true, the resourceId fields hold the final resources, which are later
        // passed to setBackgroundResource and ResUtils.resColor.
        theme.resolveAttribute(R.attr.yaBackground, bgTypedValue, true)
        theme.resolveAttribute(R.attr.yaTextPrimary, titleTypedValue, true)
        theme.resolveAttribute(R.attr.yaLine, lineTypedValue, true)

        val themeManager = ThemeManager.get()
        // The item background comes from ThemeManager instead of a TypedValue, and is used as a
        // resource id for every row and the logout button.
        val itemBackgroundResId = themeManager.resolveColor(mActivity, R.attr.yaItemBackground)
        // One title colour is shared by the toolbar title, the nav icon, every row title and every
        // row arrow.
        val titleColor = ResUtils.resColor(titleTypedValue.resourceId)

        ll_container.setBackgroundResource(bgTypedValue.resourceId)
        toolbar.setTitleColor(titleColor)
        toolbar.setNavIconColor(titleColor)
        toolbar.setLineColor(ResUtils.resColor(lineTypedValue.resourceId))

        cv_general_settings.setTitleTextColor(titleColor)
        cv_search_engines.setTitleTextColor(titleColor)
        cv_personal_dressing.setTitleTextColor(titleColor)
        cv_ad_block.setTitleTextColor(titleColor)
        cv_av_mode.setTitleTextColor(titleColor)
        cv_read_mode.setTitleTextColor(titleColor)
        cv_browser_gesture.setTitleTextColor(titleColor)
        cv_disable_tp_forward_tips.setTitleTextColor(titleColor)
        cv_script_manage.setTitleTextColor(titleColor)
        cv_remember_psw.setTitleTextColor(titleColor)
        cv_dark_mode.setTitleTextColor(titleColor)
        cv_advanced_setting.setTitleTextColor(titleColor)
        cv_privacy_settings.setTitleTextColor(titleColor)
        cv_check_update.setTitleTextColor(titleColor)
        cv_user_guidance.setTitleTextColor(titleColor)
        cv_user_agreement.setTitleTextColor(titleColor)
        cv_privacy_policy.setTitleTextColor(titleColor)
        cv_clear_data.setTitleTextColor(titleColor)
        cv_restore_default_settings.setTitleTextColor(titleColor)
        cv_general_settings.setNextIvColor(titleColor)
        cv_search_engines.setNextIvColor(titleColor)
        cv_ad_block.setNextIvColor(titleColor)
        cv_script_manage.setNextIvColor(titleColor)
        cv_remember_psw.setNextIvColor(titleColor)
        cv_dark_mode.setNextIvColor(titleColor)
        cv_advanced_setting.setNextIvColor(titleColor)
        cv_privacy_settings.setNextIvColor(titleColor)
        cv_check_update.setNextIvColor(titleColor)
        cv_user_guidance.setNextIvColor(titleColor)
        cv_user_agreement.setNextIvColor(titleColor)
        cv_user_feedback.setNextIvColor(titleColor)
        cv_privacy_policy.setNextIvColor(titleColor)
        cv_clear_data.setNextIvColor(titleColor)
        cv_restore_default_settings.setNextIvColor(titleColor)

        cv_general_settings.setBackgroundResource(itemBackgroundResId)
        cv_search_engines.setBackgroundResource(itemBackgroundResId)
        cv_personal_dressing.setBackgroundResource(itemBackgroundResId)
        cv_ad_block.setBackgroundResource(itemBackgroundResId)
        cv_script_manage.setBackgroundResource(itemBackgroundResId)
        cv_remember_psw.setBackgroundResource(itemBackgroundResId)
        cv_dark_mode.setBackgroundResource(itemBackgroundResId)
        cv_advanced_setting.setBackgroundResource(itemBackgroundResId)
        cv_privacy_settings.setBackgroundResource(itemBackgroundResId)
        cv_check_update.setBackgroundResource(itemBackgroundResId)
        cv_user_guidance.setBackgroundResource(itemBackgroundResId)
        cv_user_agreement.setBackgroundResource(itemBackgroundResId)
        cv_user_feedback.setBackgroundResource(itemBackgroundResId)
        cv_privacy_policy.setBackgroundResource(itemBackgroundResId)
        cv_clear_data.setBackgroundResource(itemBackgroundResId)
        cv_restore_default_settings.setBackgroundResource(itemBackgroundResId)

        tv_logout.setBackgroundResource(itemBackgroundResId)

        v1.setBackgroundResource(lineTypedValue.resourceId)
        v2.setBackgroundResource(lineTypedValue.resourceId)
        v3.setBackgroundResource(lineTypedValue.resourceId)
        v4.setBackgroundResource(lineTypedValue.resourceId)
        v5.setBackgroundResource(lineTypedValue.resourceId)
        v6.setBackgroundResource(lineTypedValue.resourceId)
        v7.setBackgroundResource(lineTypedValue.resourceId)

        // Gets the same line colour resource as the toolbar's bottom line.
        tv_icp.setBackgroundResource(lineTypedValue.resourceId)
    }

    /**
     * 显示一项对话框弹出框， 用来选择搜索引擎
     */
    fun showSearchEngineDialog() {
        // Names are copied in list order, so a dialog index maps directly onto the same index in
        // list.
        val list = SearchEngineManager.getInstance().searchEngines
        val textList = mutableListOf<String>()
        list.forEach {
            textList.add(it.name)
        }

        val builder = ListSelectDialog.Builder()
        textList.forEach {
            builder.addItem(it)
        }
        // Preselects the current choice. The confirm listener saves the chosen index, updates the
        // label, announces the switch, flags it in Prefs and closes the dialog.
        searchEnginesDialog = builder
                .withTitle(getString(R.string.browser_search_engines))
                .withSelectedIndex(BrowserSettings.searchChoice)
                .setItemClickListener(SearchEngineItemHandler(list, this))
                .withConfirmListener { index ->
                    BrowserSettings.searchChoice = (index)
                    cv_search_engines.setValueText(list[index].name)
                    StickyBus.getChannel<Int>("switch_search_engines").post(0)
                    // Records that the user has changed the search engine at least once; the flag
                    // is never set back to false here.
                    Prefs.putBoolean("switch_search_engine", true)
                    searchEnginesDialog.dismiss()
                }
                .build()
        searchEnginesDialog.show2(childFragmentManager)
    }

    // Runs on every item click, but only a click on the last entry does anything: with 5 engines,
    // index 4 opens the custom-engine dialog. Other selections take effect only through the
    // confirm listener.
    private class SearchEngineItemHandler(
            private val list: List<SearchEngine>,
            private val fragment: SettingFragment
    ) : Function1<Int, Unit> {
        override operator fun invoke(index: Int) {
            if (index == list.size - 1) {
                // Passes that last index along, so confirming a custom engine selects the final
                // list entry.
                CustomSearchEngineDialog().setConfirmListener(SearchEngineSelectAction(index, fragment, list)).show2(fragment.childFragmentManager)
            }
        }
    }

    // Repeats the confirm-listener steps from showSearchEngineDialog for a custom engine, so both
    // must be changed together. It reads the fragment's searchEnginesDialog, which is already set
    // because this action is reachable only from that dialog.
    private class SearchEngineSelectAction(
            private val index: Int,
            private val fragment: SettingFragment,
            private val list: List<SearchEngine>
    ) : Function0<Unit> {
        override operator fun invoke() {
            BrowserSettings.searchChoice = (index)
            fragment.cv_search_engines.setValueText(list[index].name)
            // Notifies live subscribers of the switch, exactly as the normal confirm path does.
            StickyBus.getChannel<Int>("switch_search_engines").post(0)
            Prefs.putBoolean("switch_search_engine", true)
            fragment.searchEnginesDialog.dismiss()
        }
    }
}
