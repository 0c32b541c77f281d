/*
 * Advanced browser settings screen, opened through the router path below, that reads and writes
 * BrowserSettings directly. onCreate fills each cell from the current settings before attaching
 * listeners, so the initial values do not trigger the change handlers. Switch changes write
 * straight back to BrowserSettings, and the cookie switch also updates WebView's CookieManager.
 * Rendering mode and text encoding are chosen from list dialogs that are built on first use and
 * kept in fields. Tapping an item updates both the cell text and the setting.
 */
package com.garlelio.topbrowser.browser.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.CompoundButton
import app.browser.bridge.TypeConstants
import app.settings.BrowserSettings
import app.browser.bridge.encoding.TextEncodings
import app.download.state.ItemState
import com.toolkit.ui.statusbar.StatusBarUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.topbrowser.browser.R

@Route(path = "/personal/advanced_setting")
class AdvancedSettingActivity : BaseViewModelActivity() {

    private lateinit var viewModel: AdvancedSettingViewModel

    /**
     * Loaded on first access. The rendering mode setting is used as an index into this array, so
     * it must stay within the array's bounds.
     */
    private val renderingModes: Array<String> by lazy {
        resources.getStringArray(R.array.rendering_mode)
    }

    /**
     * Both dialogs are built on first use and reused for later opens, so they stay null until
     * first shown.
     */
    private var textEncodingDialog: ListSelectDialog? = null
    private var renderingDialog: ListSelectDialog? = null

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_advanced_settings_activity, TypeConstants.TYPE_THIRD, viewModel)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(AdvancedSettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBar(this, true, Color.WHITE, false)

        val settings = BrowserSettings
        // Both value cells show the stored settings before any dialog is opened.
        findViewById<YaCellView>(R.id.cv_rendering_mode).setValueText(renderingModes[settings.renderingMode])
        findViewById<YaCellView>(R.id.cv_text_encoding).setValueText(settings.textEncoding)

        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            onBackClicked(it)
        }

        findViewById<YaCellView>(R.id.cv_open_new_window)
            .setSwitchChecked(settings.popupsEnabled)

        findViewById<YaCellView>(R.id.cv_open_new_window).setOnCheckedChangeListener { buttonView, isChecked ->
            onOpenNewWindowChanged(buttonView, isChecked)
        }

        findViewById<YaCellView>(R.id.cv_enable_cookies)
            .setSwitchChecked(settings.cookiesEnabled)

        findViewById<YaCellView>(R.id.cv_enable_cookies).setOnCheckedChangeListener { buttonView, isChecked ->
            onCookiesChanged(buttonView, isChecked)
        }

        findViewById<YaCellView>(R.id.cv_restore_tab)
            .setSwitchChecked(settings.restoreLostTabsEnabled)

        findViewById<YaCellView>(R.id.cv_restore_tab).setOnCheckedChangeListener { buttonView, isChecked ->
            onRestoreTabChanged(buttonView, isChecked)
        }

        findViewById<YaCellView>(R.id.cv_text_encoding).setOnClickListener {
            onTextEncodingClicked(it)
        }

        findViewById<YaCellView>(R.id.cv_rendering_mode).setOnClickListener {
            onRenderingModeClicked(it)
        }
    }

    override fun delayLoadData() {
        // do nothing
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onOpenNewWindowChanged(buttonView: CompoundButton, isChecked: Boolean) {
        BrowserSettings.popupsEnabled = (isChecked)
    }

    private fun onCookiesChanged(buttonView: CompoundButton, isChecked: Boolean) {
        BrowserSettings.cookiesEnabled = (isChecked)
        // Applies the choice to the process-wide WebView cookie store at once, not only to the
        // saved setting.
        CookieManager.getInstance().setAcceptCookie(isChecked)
    }

    private fun onRestoreTabChanged(buttonView: CompoundButton, isChecked: Boolean) {
        BrowserSettings.restoreLostTabsEnabled = (isChecked)
    }

    private fun onTextEncodingClicked(view: View) {
        showTextEncodingDialog()
    }

    private fun onRenderingModeClicked(view: View) {
        showRenderingModeDialog()
    }

    private fun showRenderingModeDialog() {
        // Built only once, and later taps reuse the same instance. withSelectedIndex is called
        // only at this first build.
        if (renderingDialog == null) {
            val builder = ListSelectDialog.Builder()
            this.renderingModes.forEach {
                builder.addItem(it)
            }

            renderingDialog = builder.withTitle(getString(R.string.browser_rendering_mode))
                .withSelectedIndex(BrowserSettings.renderingMode)
                .setItemClickListener {
                    // it is the tapped row index, used both for the label and as the stored
                    // rendering mode; tapping the second entry stores 1.
                    findViewById<YaCellView>(R.id.cv_rendering_mode).setValueText(renderingModes[it])

                    BrowserSettings.renderingMode = (it)
                    renderingDialog?.dismiss()
                }
                .build()
        }

        renderingDialog?.show2(supportFragmentManager)
    }

    private fun showTextEncodingDialog() {
        if (textEncodingDialog == null) {
            val builder = ListSelectDialog.Builder()
            TextEncodings.encodings.forEach {
                builder.addItem(it)
            }

            textEncodingDialog = builder.withTitle(getString(R.string.browser_text_encoding))
                .withSelectedIndex(
                    TextEncodings.encodings.indexOf(BrowserSettings.textEncoding)
                )
                .setItemClickListener {
                    val encodings = TextEncodings.encodings
                    findViewById<YaCellView>(R.id.cv_text_encoding).setValueText(encodings[it])

                    // The stored value is the encoding name itself, not its index.
                    BrowserSettings.textEncoding = (encodings[it])
                    textEncodingDialog?.dismiss()
                }
                .build()
        }

        textEncodingDialog?.show2(supportFragmentManager)
    }

}
