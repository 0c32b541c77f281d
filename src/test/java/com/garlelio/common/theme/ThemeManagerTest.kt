/*
 * Checks that ThemeManager.applyTheme follows the dark_mode preference by resolving the
 * yaBackground attribute on the application theme: white by default, background_n after
 * MODE_NIGHT_YES and white again after MODE_NIGHT_NO.
 */
package com.garlelio.common.theme

import android.app.Application
import android.util.TypedValue
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.prefs.Prefs
import com.garlelio.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * With resolveRefs true, resourceId holds the colour resource the attribute finally points to,
     * so the test compares resource ids rather than colour values.
     */
    private fun background() = TypedValue().also { app.theme.resolveAttribute(R.attr.yaBackground, it, true) }.resourceId

    @Test
    fun nightModeSettingSwitchesTheAppTheme() {
        assertEquals(R.color.white, background())

        Prefs.putInt("dark_mode", AppCompatDelegate.MODE_NIGHT_YES)
        ThemeManager.applyTheme(app)
        assertEquals(R.color.background_n, background())

        Prefs.putInt("dark_mode", AppCompatDelegate.MODE_NIGHT_NO)
        ThemeManager.applyTheme(app)
        assertEquals(R.color.white, background())
    }
}
