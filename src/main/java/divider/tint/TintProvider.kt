/*
 * Contract for choosing a divider's tint color from its grid and divider, or null.
 */
package divider.tint

import androidx.annotation.ColorInt
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

internal interface TintProvider {
    @ColorInt
    fun getTint(grid: Grid, divider: Divider): Int?
}
