/*
 * Calls ReadBookConfig.upBg to refresh the background, then returns the resulting bgColor.
 */
package lib.app.module.reader.theme

import androidx.fragment.app.Fragment
import com.garlelio.topbrowser.reader.config.ReadBookConfig

object ReaderTheme {
    fun getBackgroundColor(fragment: Fragment): Int {
        ReadBookConfig.upBg()
        return ReadBookConfig.bgColor
    }
}
