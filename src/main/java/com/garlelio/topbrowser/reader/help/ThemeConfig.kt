package com.garlelio.topbrowser.reader.help

import android.content.Context
import app.bus.StickyBus
import com.garlelio.common.theme.ThemeManager

object ThemeConfig {
    /** Sets the app's day or night theme and redraws the reader in it. */
    fun applyTheme(context: Context) {
        ThemeManager.applyTheme(context)
        StickyBus.getChannel<Boolean>("upConfig").post(false)
    }

    class Config
}
