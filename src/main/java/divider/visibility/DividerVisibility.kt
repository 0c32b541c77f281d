package divider.visibility

import c.i.a.e_2
import c.i.a.j_2

/**
 * Decides for each divider whether it is visible in the given grid.
 */
internal interface DividerVisibility {
    fun isVisible(grid: j_2, divider: e_2): Boolean
}
