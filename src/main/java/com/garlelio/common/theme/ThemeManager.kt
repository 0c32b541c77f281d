/*
 * One shared instance serves all callers, and the many alias methods lead to a few operations:
 * attribute lookup, the night check, theme application, bar colouring and WebView force-dark.
 * Night mode is read from prefs on every call and never cached, so a changed pref takes effect at
 * the next applyTheme. The companion holds the real logic, and instance methods forward to it.
 */
package com.garlelio.common.theme

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatDelegate
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.core.common.util.DrawableUtils
import app.prefs.Prefs
import app.view.DimenUtil
import app.window.setNavigationBarColor2
import com.garlelio.common.R
import com.toolkit.ui.statusbar.StatusBarUtils

/**
 * Night mode is the "dark_mode" pref (an AppCompatDelegate mode) the settings screen writes; the
 * attribute getters return the colour resource id a theme attribute points at.
 */
class ThemeManager {

    val isDarkMode: Boolean get() = isNightMode()

    val theme: ThemeManager get() = this

    /**
     * With resolveRefs set to true, references are followed to the end. resourceId is 0 when the
     * attribute is missing or resolves to an inline value, not a resource.
     */
    fun getAttrResId(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    /**
     * Each alias returns a resource id, not a colour value, so the caller still has to resolve it,
     * as DownloadDialog does with ResUtils.getColor.
     */
    fun getAttrColor(context: Context, attr: Int) = getAttrResId(context, attr)
    fun resolveAttrRes(context: Context, attr: Int) = getAttrResId(context, attr)
    fun resolveAttr(context: Context, attr: Int) = getAttrResId(context, attr)
    fun resolveColor(context: Context, attr: Int) = getAttrResId(context, attr)
    fun getColor(context: Context, attr: Int) = getAttrResId(context, attr)
    fun colorOf(context: Context, attr: Int) = getAttrResId(context, attr)
    fun attrColor(context: Context, attr: Int) = getAttrResId(context, attr)
    fun getAttrValue(context: Context, attr: Int) = getAttrResId(context, attr)

    /**
     * Builds a new rounded rectangle of dp(20) on each call. The hex colour is parsed each time
     * and depends on night mode.
     */
    fun getButtonBackground(): Drawable = DrawableUtils.getInstance()
        .createRoundRect(DimenUtil.dp(20), Color.parseColor(if (isNightMode()) "#2B5FA8" else "#0C82FD"))

    /**
     * Forwards to applyWebSettings, so it does nothing on a WebView without the force-dark
     * feature.
     */
    fun setForceDark(settings: WebSettings, mode: Int) = applyWebSettings(settings, mode)

    fun applyTheme(context: Context) = Companion.applyTheme(context)

    companion object {
        @JvmField
        val instance = ThemeManager()

        fun getInstance() = instance
        fun get() = instance
        fun current() = instance
        fun getTheme() = instance

        // Only MODE_NIGHT_YES (2) counts as night. A missing pref defaults to MODE_NIGHT_NO (1),
        // and MODE_NIGHT_FOLLOW_SYSTEM (-1) also reads as day.
        fun isNightMode() =
            Prefs.getInt("dark_mode", AppCompatDelegate.MODE_NIGHT_NO) == AppCompatDelegate.MODE_NIGHT_YES

        fun isDarkMode() = isNightMode()
        fun isNight() = isNightMode()
        fun isDarkTheme() = isNightMode()
        fun isNightTheme() = isNightMode()

        /** Sets the day or night theme on the context (the app or a screen) and a screen's bars. */
        fun applyTheme(context: Context) {
            // setTheme affects only views inflated after this call, so it has to run before a
            // screen sets its content.
            context.setTheme(if (isNightMode()) R.style.AppDarkNoActionBar else R.style.AppInitTheme)
            // Only an Activity has bars to colour; an application context gets just the theme.
            if (context is Activity) setStatusBarTheme(context)
        }

        fun apply(context: Context) = applyTheme(context)
        fun init(context: Context) = applyTheme(context)
        fun attach(context: Context) = applyTheme(context)
        fun setup(context: Context) = applyTheme(context)
        fun setTheme(context: Context) = applyTheme(context)
        fun register(context: Context) = applyTheme(context)

        fun setStatusBarTheme(activity: Activity) {
            // The boolean is true in day mode, and the colour is the theme's yaBackground value.
            StatusBarUtils.setStatusBar(activity, !isNightMode(), backgroundColor(activity), false)
        }

        fun setNavigationBarColorAuto(activity: Activity) = activity.setNavigationBarColor2(backgroundColor(activity))

        fun applyWebSettings(settings: WebSettings, mode: Int) {
            // The feature check avoids calling setForceDark on a WebView that does not support it,
            // which the library rejects.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) WebSettingsCompat.setForceDark(settings, mode)
        }

        // This returns data, the resolved value itself, unlike getAttrResId, which returns the
        // resource id.
        private fun backgroundColor(context: Context) =
            TypedValue().also { context.theme.resolveAttribute(R.attr.yaBackground, it, true) }.data
    }
}
