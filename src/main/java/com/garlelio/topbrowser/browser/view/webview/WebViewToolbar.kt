/*
 * A browser-page top toolbar shows the title, an incognito marker, and refresh and subscribe
 * controls, and routes taps to one OnToolbarClickListener. applyTheme sets text and icon colours.
 * The strip background is picked from night mode both in init and on each applyTheme call. A
 * subscribe tap disables both subscribe controls before notifying the listener, so the owner must
 * call setSubscribeEnabled(true) once it has handled the tap, typically after setting subscribe to
 * update the label.
 */
package com.garlelio.topbrowser.browser.view.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlelio.common.theme.ThemeManager
import app.errorpic.ResUtils
import app.settings.BrowserSettings
import com.garlelio.topbrowser.browser.R

class WebViewToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val containerView: View
    private val backgroundView: View
    private val incognitoView: ImageView
    private val titleView: TextView
    private val websiteIconView: ImageView
    private val subscribeView: TextView
    private val subscribeIconView: ImageView
    private val refreshView: ImageView
    private var incognitoMode: Boolean = false

    var onClickListener: OnToolbarClickListener? = null

    /**
     * textColor is a colour resource id resolved through ResUtils, not an ARGB value; the
     * incognito icon is not recoloured.
     */
    fun applyTheme(@DrawableRes containerBgRes: Int, @ColorRes textColor: Int) {
        val color = ResUtils.getColor(textColor)
        containerView.setBackgroundResource(containerBgRes)
        titleView.setTextColor(color)
        subscribeView.setTextColor(color)
        websiteIconView.setColorFilter(color)
        refreshView.setColorFilter(color)
        subscribeIconView.setColorFilter(color)
        // Re-evaluated here so a night-mode change since construction is picked up together with
        // the new colours.
        backgroundView.setBackgroundResource(if (ThemeManager.isNightMode()) R.drawable.browser_bg_toolbar_view_n else R.drawable.browser_bg_toolbar_view)

    }

    fun setSubscribeEnabled(enabled: Boolean) {
        subscribeIconView.isEnabled = enabled
        subscribeView.isEnabled = enabled
    }

    fun setIncognitoMode(incognito: Boolean) {
        this.incognitoMode = incognito
        incognitoView.visibility = if (incognito) View.VISIBLE else View.GONE
    }

    var subscribe: Boolean = false
        set(subscribed) {
            field = subscribed
            this.subscribeView.text = if (subscribed) "已订阅" else "订阅"
        }

    fun setTitleText(title: String) {
        titleView.text = title
    }

    interface OnToolbarClickListener {
        fun onBackClick()

        fun onRefresh()

        fun onSubscribeClick()
    }

    init {
        val view = inflate(context, R.layout.browser_toolbar_view, this)
        containerView = view.findViewById(R.id.cl_container)
        backgroundView = view.findViewById(R.id.v_bg)
        incognitoView = view.findViewById(R.id.tv_if_incognito_mode)
        titleView = view.findViewById(R.id.tv_title)
        websiteIconView = view.findViewById(R.id.iv_website)
        subscribeView = view.findViewById(R.id.tv_subscribe)
        subscribeIconView = view.findViewById(R.id.iv_if_subscribe)
        backgroundView.setBackgroundResource(if (ThemeManager.isNightMode()) R.drawable.browser_bg_toolbar_view_n else R.drawable.browser_bg_toolbar_view)
        // Pure mode is read once, so changing the setting later does not show or hide these
        // controls on an existing toolbar.
        if (BrowserSettings.pureModeEnabled) {
            subscribeView.visibility = View.GONE
            subscribeIconView.visibility = View.GONE
        }

        // A tap on the background strip (the same view as backgroundView) is reported as
        // onBackClick.
        view.findViewById<View>(R.id.v_bg).setOnClickListener { v ->
            onClickListener?.onBackClick()
        }

        refreshView = view.findViewById(R.id.tv_if_refresh)
        refreshView.setOnClickListener { v ->
            onClickListener?.onRefresh()
        }

        // Disabling first stops repeated taps from sending duplicate subscribe callbacks until the
        // owner re-enables the controls.
        subscribeIconView.setOnClickListener { v ->
            setSubscribeEnabled(false)
            onClickListener?.onSubscribeClick()
        }
        subscribeView.setOnClickListener { v ->
            setSubscribeEnabled(false)
            onClickListener?.onSubscribeClick()
        }

    }
}
