/*
 * Reads the theme flag that makes dividers act as empty space, returning false when the attribute
 * is absent.
 */
package divider.space

import android.content.Context
import com.fondesa.recyclerviewdivider.R

internal fun Context.getThemeAsSpaceOrDefault(): Boolean {
    val attrs = obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerAsSpace))
    return attrs.getBoolean(0, false).also { attrs.recycle() }
}
