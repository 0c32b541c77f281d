package divider.tint

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import c.i.a.e_2
import c.i.a.j_2

/**
 * Returns the same tint, possibly null, for every grid and divider.
 */
internal class FixedTintProvider(@ColorInt @VisibleForTesting internal val tint: Int?) : TintProvider {

    @ColorInt
    override fun getTint(grid: j_2, divider: e_2): Int? = tint
}
