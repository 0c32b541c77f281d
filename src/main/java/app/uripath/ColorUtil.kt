/*
 * A color counts as light when its relative luminance is above 0.5.
 */
package app.uripath

import androidx.core.graphics.ColorUtils

object ColorUtil {
    fun isLightColor(color: Int) = ColorUtils.calculateLuminance(color) > 0.5
}
