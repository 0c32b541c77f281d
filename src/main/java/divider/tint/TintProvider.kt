package divider.tint

import androidx.annotation.ColorInt
import c.i.a.e_2
import c.i.a.j_2

/**
 * Gives the tint color for a divider. Null is an allowed result.
 */
internal interface TintProvider {
    @ColorInt
    fun getTint(grid: j_2, divider: e_2): Int?
}
