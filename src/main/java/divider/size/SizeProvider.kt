package divider.size

import android.graphics.drawable.Drawable
import androidx.annotation.Px
import c.i.a.e_2
import c.i.a.j_2

/**
 * Gives the divider thickness in pixels for one divider in a grid.
 */
internal interface SizeProvider {
    @Px
    fun getSize(grid: j_2, divider: e_2, dividerDrawable: Drawable): Int
}
