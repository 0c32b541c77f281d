/*
 * Keeps the reader's styles as a list of Config loaded lazily from Prefs and selects one by a
 * stored index. Style edits change that list in memory until save writes it back as JSON. Page
 * animation, auto-read speed and navigation-bar hiding are read from and written to Prefs directly
 * on each access. bgColor is a cached value that upBg must refresh after the style or the night
 * theme changes.
 */
package com.garlelio.topbrowser.reader.config

import android.graphics.Color
import app.prefs.Prefs
import app.reader.support.ReadConfigs
import app.view.ClassTypeToken
import app.view.GsonProvider
import com.garlelio.common.theme.ThemeManager

/** The reader's look: the chosen style (background, text size and spacing, tips) and page settings. */
object ReadBookConfig {
    val configList: ArrayList<Config> by lazy {
        // Falls back to ReadConfigs.readConfigs when nothing is stored, when the JSON fails to
        // parse, or when it parses to null. In every case the result is a fresh ArrayList.
        ArrayList(Prefs.getString("readConfig", null)?.let {
            runCatching { GsonProvider.getGson().fromJson<List<Config>>(it, ClassTypeToken(Config::class.java)) }.getOrNull()
        } ?: ReadConfigs.readConfigs)
    }

    /**
     * Clamped on read, not on write: a stored 7 with five styles reads as 4. configList must hold
     * at least one style, since coerceIn(0, -1) throws.
     */
    var styleSelect: Int
        get() = Prefs.getInt("readStyleSelect", 0).coerceIn(0, configList.size - 1)
        set(value) = Prefs.putInt("readStyleSelect", value)

    val durConfig: Config get() = configList[styleSelect]

    val config: Config get() = durConfig

    /** The current style's background colour. */
    var bgColor: Int = Color.parseColor(durConfig.curBgStr())
        private set

    var textSize: Int
        get() = config.textSize
        set(value) {
            // Edits the Config object in the list; the change reaches Prefs only when save is
            // called.
            config.textSize = value
        }

    var lineSpacingExtra: Int
        get() = config.lineSpacingExtra
        set(value) {
            config.lineSpacingExtra = value
        }

    /** 0 cover, 1 slide, 2 simulation, 3 scroll, 4 none. */
    var pageAnim: Int
        get() = Prefs.getInt("pageAnim", 0)
        set(value) = Prefs.putInt("pageAnim", value)

    /** Seconds to page through one screen height. */
    var autoReadSpeed: Int
        get() = Prefs.getInt("autoReadSpeed", 10)
        set(value) = Prefs.putInt("autoReadSpeed", value)

    var hideNavigationBar: Boolean
        get() = Prefs.getBoolean("hideNavigationBar", false)
        set(value) = Prefs.putBoolean("hideNavigationBar", value)

    fun upBg() {
        bgColor = Color.parseColor(durConfig.curBgStr())
    }

    fun save() {
        Prefs.putString("readConfig", GsonProvider.getGson().toJson(configList))
    }

    data class Config(
        var bgStr: String = "#EEEEEE",
        var bgStrNight: String = "#000000",
        var textColor: String = "#3E3D3B",
        var textColorNight: String = "#ADADAD",
        var textSize: Int = 19,
        var lineSpacingExtra: Int = 12,
        var tipColor: Int = 0,
        var headerMode: Int = 0,
        var footerMode: Int = 0,
        var tipHeaderLeft: Int = 0,
        var tipHeaderMiddle: Int = 0,
        var tipHeaderRight: Int = 0,
        var tipFooterLeft: Int = 0,
        var tipFooterMiddle: Int = 0,
        var tipFooterRight: Int = 0
    ) {
        fun curBgStr(): String = if (ThemeManager.isNightTheme()) bgStrNight else bgStr

        fun curTextColor(): Int = Color.parseColor(if (ThemeManager.isNightTheme()) textColorNight else textColor)
    }
}
