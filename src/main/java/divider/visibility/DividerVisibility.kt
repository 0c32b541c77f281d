/*
 * Contract deciding whether a given divider in a grid is shown.
 */
package divider.visibility

import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

internal interface DividerVisibility {
    fun isVisible(grid: Grid, divider: Divider): Boolean
}
