package app.core.base.settings

import androidx.appcompat.app.AppCompatDelegate
import app.prefs.Prefs
import com.garlelio.common.theme.ThemeManager

/** Day or night, kept in the "dark_mode" setting the theme reads. */
object AppSettings {
    fun isDaytime(): Boolean = !ThemeManager.isNightMode()

    fun setDaytime(daytime: Boolean) {
        Prefs.putInt("dark_mode", if (daytime) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES)
    }
}
