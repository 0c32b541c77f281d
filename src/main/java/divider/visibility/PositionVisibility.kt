package divider.visibility

import androidx.annotation.VisibleForTesting
import c.i.a.e_2
import c.i.a.j_2

internal class PositionVisibility(
    @VisibleForTesting internal val firstVisible: Boolean,
    @VisibleForTesting internal val lastVisible: Boolean,
    @VisibleForTesting internal val middleVisible: Boolean
) : DividerVisibility {

    /**
     * The checks run in order, so a divider matching f() uses firstVisible even if i() or j() also
     * match.
     */
    override fun isVisible(grid: j_2, divider: e_2): Boolean = when {
        divider.f() -> firstVisible
        divider.i() -> lastVisible
        divider.j() -> middleVisible
        // Dividers matching none of the checks above stay visible.
        else -> true
    }
}
