/*
 * Reads the theme's divider tint as a color state list and returns its default color, or null when
 * the attribute is unset.
 */
package divider.tint

import android.content.Context
import androidx.annotation.ColorInt
import com.fondesa.recyclerviewdivider.R

@ColorInt
internal fun Context.getThemeTintColor(): Int? {
    val attrs = obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerTint))
    return attrs.getColorStateList(0)?.defaultColor.also { attrs.recycle() }
}
