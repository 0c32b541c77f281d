/*
 * Contract for choosing a divider's thickness in pixels from the grid, the divider and its
 * drawable.
 */
package divider.size

import android.graphics.drawable.Drawable
import androidx.annotation.Px
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

internal interface SizeProvider {
    @Px
    fun getSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int
}
