package divider.visibility

import androidx.annotation.VisibleForTesting
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

internal class PositionVisibility(
    @VisibleForTesting internal val firstVisible: Boolean,
    @VisibleForTesting internal val lastVisible: Boolean,
    @VisibleForTesting internal val middleVisible: Boolean
) : DividerVisibility {

    /**
     * The checks run in order, so a divider matching isFirstDivider uses firstVisible even if
     * isLastDivider or isSideDivider also match.
     */
    override fun isVisible(grid: Grid, divider: Divider): Boolean = when {
        divider.isFirstDivider -> firstVisible
        divider.isLastDivider -> lastVisible
        divider.isSideDivider -> middleVisible
        // Dividers matching none of the checks above stay visible.
        else -> true
    }
}
