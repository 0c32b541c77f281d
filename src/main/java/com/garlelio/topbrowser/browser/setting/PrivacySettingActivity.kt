/*
 * Shows the privacy switches and binds each one directly to a property of the shared
 * BrowserSettings object. At creation each switch is first set from its current setting and only
 * then given a listener. That listener writes every later toggle back to the same property. The
 * view model holds no state here; initViewModel only fetches it and getDataBindingConfig hands it
 * to data binding along with the layout.
 */
package com.garlelio.topbrowser.browser.setting

import android.os.Bundle
import app.browser.bridge.TypeConstants
import app.settings.BrowserSettings
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R

@Route(path = "/personal/privacy_setting")
class PrivacySettingActivity : BaseViewModelActivity() {

    /**
     * Assigned only in initViewModel; because the property is lateinit, reading it earlier throws.
     */
    private lateinit var viewModel: PrivacySettingViewModel

    /**
     * Pairs the privacy layout with TypeConstants.TYPE_THIRD and the view model, so initViewModel
     * must already have assigned viewModel.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_privacy_settings_activity, TypeConstants.TYPE_THIRD, viewModel)
    }

    /**
     * Must run before getDataBindingConfig, which reads the field set here.
     */
    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(PrivacySettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)
        // The navigation tap only finishes the activity; nothing is saved on leaving because each
        // switch writes its value the moment it changes.
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener { finish() }

        //位置信息
        findViewById<YaCellView>(R.id.cv_location_info_access).setSwitchChecked(BrowserSettings.locationEnabled)
        // The listener is attached after setSwitchChecked, so seeding the switch from
        // BrowserSettings cannot cause a write back; every switch below keeps the same order.
        findViewById<YaCellView>(R.id.cv_location_info_access).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.locationEnabled = (isChecked)
        }

        //阻止第三方 Cookie
        findViewById<YaCellView>(R.id.cv_block_third_parties_cookie).setSwitchChecked(BrowserSettings.blockThirdPartyCookiesEnabled)
        findViewById<YaCellView>(R.id.cv_block_third_parties_cookie).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.blockThirdPartyCookiesEnabled = (isChecked)
        }

        //保存密码
        findViewById<YaCellView>(R.id.cv_save_password).setSwitchChecked(BrowserSettings.savePasswordsEnabled)
        findViewById<YaCellView>(R.id.cv_save_password).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.savePasswordsEnabled = (isChecked)
        }

        //请勿跟踪
        findViewById<YaCellView>(R.id.cv_request_do_not_track).setSwitchChecked(BrowserSettings.doNotTrackEnabled)
        findViewById<YaCellView>(R.id.cv_request_do_not_track).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.doNotTrackEnabled = (isChecked)
        }

        //退出时清除搜索历史
        findViewById<YaCellView>(R.id.cv_clear_search_history_on_exit).setSwitchChecked(BrowserSettings.clearSearchHistoryExit)
        findViewById<YaCellView>(R.id.cv_clear_search_history_on_exit).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.clearSearchHistoryExit = (isChecked)
        }

        //退出时清除缓存
        findViewById<YaCellView>(R.id.cv_clear_cache_on_exit).setSwitchChecked(BrowserSettings.clearCacheExit)
        findViewById<YaCellView>(R.id.cv_clear_cache_on_exit).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.clearCacheExit = (isChecked)
        }

        //退出时清除浏览数据
        findViewById<YaCellView>(R.id.cv_clear_history_on_exit).setSwitchChecked(BrowserSettings.clearHistoryExitEnabled)
        findViewById<YaCellView>(R.id.cv_clear_history_on_exit).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.clearHistoryExitEnabled = (isChecked)
        }

        //退出时清除 Cookies
        findViewById<YaCellView>(R.id.cv_clear_cookie_on_exit).setSwitchChecked(BrowserSettings.clearCookiesExitEnabled)
        findViewById<YaCellView>(R.id.cv_clear_cookie_on_exit).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.clearCookiesExitEnabled = (isChecked)
        }

        //退出时清除Web存储空间
        findViewById<YaCellView>(R.id.cv_clear_web_storage_on_exit).setSwitchChecked(BrowserSettings.clearWebStorageExitEnabled)
        findViewById<YaCellView>(R.id.cv_clear_web_storage_on_exit).setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.clearWebStorageExitEnabled = (isChecked)
        }

    }

}
