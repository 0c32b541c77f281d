/*
 * Shows the browser's general settings screen. Each row or switch reads its current value from
 * BrowserSettings and writes any change straight back in its listener, so no separate save step
 * exists. The font-size, rendering-mode and text-encoding rows open list dialogs that are built on
 * first click, cached in fields and reused after that. The download path is chosen in
 * SelectFilePathActivity and comes back through onActivityResult. Account cancellation asks for
 * confirmation, then observes the view model's Boolean result to pick a toast.
 */
package com.garlelio.topbrowser.browser.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.CookieManager
import app.activity.support.ActivityHelper
import app.browser.bridge.TypeConstants
import app.browser.bridge.encoding.TextEncodings
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.errorpic.SpannableTextFactory
import app.bus.StickyBus
import app.settings.BrowserSettings
import app.track.EventTracker
import app.ui.toast.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.fm.ui.file_path.ActivityInfoEntity
import com.fm.ui.file_path.SelectFilePathActivity
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.topbrowser.browser.R
import kotlinx.android.synthetic.main.browser_general_settings_activity.*

@Route(path = "/personal/general_setting")
class GeneralSettingsActivity : BaseViewModelActivity() {

    private val activityHelper = ActivityHelper(this)
    // Assigned in initViewModel; being lateinit, any read before that assignment throws
    // UninitializedPropertyAccessException.
    private lateinit var viewModel: GeneralSettingsViewModel

    // Reads the lateinit viewModel, so this only works once initViewModel has already run.
    override fun getDataBindingConfig() =
        ItemState(R.layout.browser_general_settings_activity, TypeConstants.vm, viewModel)

    // Each dialog stays null until its row is first clicked, then the built instance is kept and
    // shown again on later clicks.
    private var renderingModeDialog: ListSelectDialog? = null
    private var textEncodingDialog: ListSelectDialog? = null
    private var fontSizeDialog: ListSelectDialog? = null
    // Resource arrays are cached after the first lookup; the integer settings textSize and
    // renderingMode are used as indexes into them.
    private var fontSizes: Array<String>? = null
    private var renderingModes: Array<String>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The ?.let leaves the setting and the row untouched whenever getResultPath yields null.
        SelectFilePathActivity.getResultPath(data, requestCode, resultCode)?.let {
            // A trailing slash is appended to the stored and shown value, e.g. "/sdcard/Download"
            // becomes "/sdcard/Download/".
            BrowserSettings.downloadDirectory = "$it/"
            cv_download_path.setValueText("$it/")
        }
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(GeneralSettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)

        toolbar.setNavImgListener { finish() }

        // Toggles are written to BrowserSettings as they happen; the switch's starting state is
        // set further down in this method.
        cv_save_data.setOnCheckedChangeListener { _, checked -> BrowserSettings.saveDataEnabled = (checked) }
        cv_enable_java_script.setOnCheckedChangeListener { _, checked ->
            BrowserSettings.javascriptEnabled = (
                checked
            )
        }
        cv_enable_color_mode.setSwitchChecked(BrowserSettings.colorModeEnabled)
        cv_enable_color_mode.setOnCheckedChangeListener { _, checked ->
            BrowserSettings.colorModeEnabled = (
                checked
            )
        }
        cv_download_path.setValueText(BrowserSettings.downloadDirectory)
        cv_download_path.setOnClickListener {
            // Colours and title style the picker screen, and it opens at the directory currently
            // stored.
            val info = ActivityInfoEntity().apply {
                path = BrowserSettings.downloadDirectory; title = "下载路径"; background = Color.WHITE
                textPrimary = Color.BLACK; textSecondary = Color.GRAY; iconPrimary = Color.BLACK; backgroundSecondary = Color.LTGRAY
            }
            // Request code 1000 starts the picker; the chosen path is handled in onActivityResult.
            startActivityForResult(Intent(this, SelectFilePathActivity::class.java).putExtra("activity_info", info), 1000)
        }
        cv_graph_free_mode.setSwitchChecked(BrowserSettings.blockImagesEnabled)
        cv_graph_free_mode.setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.blockImagesEnabled = (isChecked)
            // Posts on the sticky "block_images_model" channel so subscribers learn the
            // image-blocking setting changed; the 0 payload carries no value of its own.
            StickyBus.getChannel<Int>("block_images_model").post(0)
        }
        cv_pure_mode.setSwitchChecked(BrowserSettings.pureModeEnabled)
        cv_pure_mode.setOnCheckedChangeListener { _, isChecked ->
            EventTracker.track("setting_pure_mode")
            // Compared before the write so the restart notice shows only when the stored value
            // actually changes.
            if (BrowserSettings.pureModeEnabled != isChecked) {
                ToastHelper.showLong("开启或关闭精简模式重启后生效")
            }
            BrowserSettings.pureModeEnabled = (isChecked)
        }
        cv_save_data.setSwitchChecked(BrowserSettings.saveDataEnabled)
        cv_enable_java_script.setSwitchChecked(BrowserSettings.javascriptEnabled)
        // renderingMode must be a valid index into the rendering_mode array, or this lookup
        // throws.
        cv_rendering_mode.setValueText(getRenderingModes()[BrowserSettings.renderingMode])
        cv_text_encoding.setValueText(BrowserSettings.textEncoding)
        toolbar.setNavImgListener { finish() }
        cv_open_new_window.setSwitchChecked(BrowserSettings.popupsEnabled)
        cv_open_new_window.setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.popupsEnabled = (
                isChecked
            )
        }
        cv_enable_cookies.setSwitchChecked(BrowserSettings.cookiesEnabled)
        cv_enable_cookies.setOnCheckedChangeListener { _, isChecked ->
            BrowserSettings.cookiesEnabled = (
                isChecked
            )
            // Applies the new choice to the WebView CookieManager at once instead of waiting for
            // the next page load.
            CookieManager.getInstance()
                .setAcceptCookie(BrowserSettings.cookiesEnabled)
        }
        cv_restore_tab.setSwitchChecked(BrowserSettings.restoreLostTabsEnabled)
        cv_restore_tab.setOnCheckedChangeListener { _, isChecked ->
            EventTracker.track("setting_recover_window")
            BrowserSettings.restoreLostTabsEnabled = (isChecked)
        }
        cv_replace_wv_video.setSwitchChecked(BrowserSettings.replaceWvVideo)
        cv_replace_wv_video.setOnCheckedChangeListener { _, isChecked ->
            EventTracker.track("setting_recover_window")
            BrowserSettings.replaceWvVideo = (isChecked)
        }
        // textSize must be a valid index into the font_size array, or this lookup throws.
        cv_font_size.setValueText(getFontSizes()[BrowserSettings.textSize])
        cv_font_size.setOnClickListener {
            showFontSizeDialog()
        }
        cv_text_encoding.setOnClickListener {
            showTextEncodingDialog()
        }
        cv_rendering_mode.setOnClickListener { showRenderingModeDialog() }

        cv_cancel_account.setOnClickListener {  //注销账号
            ConfirmDialog.Builder()
                .setContent("注销后，订阅、书签等数据都将清空。")
                .setConfirmText(getString(R.string.browser_confirm_cancel_account))
                .setConfirmListener {
                    // Observed with this activity as lifecycle owner; true shows the success toast
                    // and false the failure toast.
                    viewModel.cancelAccount().observe(this) {
                        if (it) {
                            showToast(getString(R.string.browser_cancel_account_success))
                        } else {
                            showToast(getString(R.string.browser_cancel_account_failure))
                        }
                    }
                }
                .build()
                .show(supportFragmentManager)
        }
    }

    // Builds the dialog only on the first call, then shows the cached instance.
    private fun showFontSizeDialog() {
        if (fontSizeDialog == null) {
            val builder = ListSelectDialog.Builder()
            // Each entry previews its own size: relative size is 0.8 + index × 0.1, so index 0 is
            // 0.8, index 2 is 1.0 and index 4 is 1.2.
            getFontSizes().forEachIndexed { index, s ->
                val spannable = SpannableTextFactory
                    .of(s)
                    .setRelativeSize(0.8f + index * 0.1f)
                    .build()
                builder.addItem(spannable)
            }
            fontSizeDialog = builder
                .withTitle(getString(R.string.browser_font_size))
                .withSelectedIndex(BrowserSettings.textSize)
                .setItemClickListener {
                    // Stores the clicked index itself, matching how the row's text is looked up on
                    // creation.
                    BrowserSettings.textSize = (it)
                    cv_font_size.setValueText(getFontSizes()[it])
                    fontSizeDialog?.dismiss()
                }
                .build()
        }
        // Non-null here because the branch above assigns the field on the first call.
        fontSizeDialog!!.show(supportFragmentManager)
    }

    private fun showRenderingModeDialog() {
        if (renderingModeDialog == null) {
            val builder = ListSelectDialog.Builder()
            // Adds entries in array order, so a clicked index lines up with the rendering_mode
            // array and the stored renderingMode.
            getRenderingModes().forEach { builder.addItem(it) }
            renderingModeDialog = builder
                .withTitle(getString(R.string.browser_rendering_mode))
                .withSelectedIndex(BrowserSettings.renderingMode)
                .setItemClickListener {
                    // Row text and the stored index are both taken from the same click index.
                    cv_rendering_mode.setValueText(getRenderingModes()[it])
                    BrowserSettings.renderingMode = (it)
                    renderingModeDialog!!.dismiss()
                }
                .build()
        }
        renderingModeDialog!!.show(supportFragmentManager)
    }

    // Loads the array from resources once and returns the cached copy afterwards.
    private fun getRenderingModes(): Array<String> {
        if (renderingModes == null) {
            renderingModes = resources.getStringArray(R.array.rendering_mode)
        }
        return renderingModes!!
    }

    private fun showTextEncodingDialog() {
        if (textEncodingDialog == null) {
            val builder = ListSelectDialog.Builder()
            // Entries come straight from TextEncodings.encodings, so a click index maps back into
            // that same list.
            TextEncodings.encodings.forEach { builder.addItem(it) }
            textEncodingDialog = builder
                .withTitle(getString(R.string.browser_text_encoding))
                .withSelectedIndex(
                    TextEncodings.encodings.indexOf(
                        BrowserSettings.textEncoding
                    )
                )
                .setItemClickListener {
                    cv_text_encoding.setValueText(TextEncodings.encodings[it])
                    // The name, not the index, is what gets stored.
                    BrowserSettings.textEncoding = (TextEncodings.encodings[it])
                    textEncodingDialog?.dismiss()
                }
                .build()
        }
        textEncodingDialog!!.show(supportFragmentManager)
    }

    // Same caching as getRenderingModes, written with the elvis operator: the resource is read
    // only while fontSizes is null.
    private fun getFontSizes() = fontSizes
        ?: resources.getStringArray(R.array.font_size).also { fontSizes = it }

    override fun delayLoadData() {

    }

}
