/*
 * Returns the same tint for every divider, ignoring the grid and the divider; a null tint is
 * passed through unchanged.
 */
package divider.tint

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

internal class FixedTintProvider(@ColorInt @VisibleForTesting internal val tint: Int?) : TintProvider {

    @ColorInt
    override fun getTint(grid: Grid, divider: Divider): Int? = tint
}
