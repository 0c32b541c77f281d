/*
 * Resolves the app locale from the "language" preference, falling back to the system locale.
 * wrapContext builds a context that carries that locale plus a preference-driven font scale.
 * isSameLocale checks whether a context's configuration already matches.
 */
package app.locale

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import app.prefs.Prefs
import java.util.Locale

object LocaleUtils {
    fun getSystemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= 24) {
            // Resources.getSystem reflects the device configuration, not app overrides; on API 24+
            // the first locale of the list is taken.
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
    }

    fun getAppLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= 24) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
    }

    fun isSameLocale(context: Context): Boolean {
        // Only language and country are compared, so "zh" and "tw" differ through country while
        // other locale fields are ignored.
        val (language, country) = getAppLocale(context).let {
            it.language to it.country
        }
        val (newLanguage, newCountry) = getLanguageLocale(context).let {
            it.language to it.country
        }
        return language == newLanguage && country == newCountry
    }

    fun wrapContext(context: Context): Context {
        // The preference stores tenths, so 12 gives 1.2; values outside 0.8 to 1.6, such as 5
        // giving 0.5, become 0.0.
        var fontScale = Prefs.getInt("fontScale") / 10f
        if (fontScale !in 0.8f..1.6f) fontScale = 0.0f
        // API 24+ returns a new configuration context; older levels update the resources in place
        // and return the same context.
        if (Build.VERSION.SDK_INT >= 24) {
            val resources = context.resources
            val locale = getLanguageLocale(context)
            val configuration = resources.configuration
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            configuration.fontScale = fontScale
            return context.createConfigurationContext(configuration)
        } else {
            val resources = context.resources
            val locale = getLanguageLocale(context)
            val configuration = resources.configuration
            @Suppress("DEPRECATION")
            configuration.locale = locale
            configuration.fontScale = fontScale
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
            return context
        }
    }

    fun getLanguageLocale(context: Context): Locale {
        // Any other value falls back to the system locale.
        return when (Prefs.getString("language")) {
            "en" -> Locale.ENGLISH
            "zh" -> Locale.SIMPLIFIED_CHINESE
            "tw" -> Locale.TRADITIONAL_CHINESE
            else -> getSystemLocale()
        }
    }

}
