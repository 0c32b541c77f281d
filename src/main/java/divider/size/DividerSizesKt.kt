/*
 * Reads the divider size from the theme in pixels, returning null when the attribute is unset, and
 * supplies a default of one dip converted to pixels and truncated.
 */
package divider.size

import android.content.Context
import androidx.annotation.Px
import android.util.TypedValue
import com.fondesa.recyclerviewdivider.R

@Px
internal fun Context.getDefaultSize(): Int {
    return TypedValue.applyDimension(1, 1f, resources.displayMetrics).toInt()
}

@Px
internal fun Context.getThemeSize(): Int? {
    val attrs = obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerSize))
    return attrs.getDimensionPixelSize(0, -1).let { if (it == -1) null else it }.also { attrs.recycle() }
}
