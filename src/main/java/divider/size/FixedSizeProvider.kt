package divider.size

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.Px
import androidx.annotation.VisibleForTesting
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

internal class FixedSizeProvider(context: Context, @Px @VisibleForTesting internal val size: Int?) : SizeProvider {

    @Px
    private val defaultSize = context.getDefaultSize()

    @Px
    override fun getSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int {
        // If a fixed size was provided, return this value.
        size?.let { return it }

        // Uses height or width depending on divider.orientation.isHorizontal. An intrinsic size of -1 means the
        // drawable has none, so the default size applies.
        val drawableSize = if (divider.orientation.isHorizontal) dividerDrawable.intrinsicHeight else dividerDrawable.intrinsicWidth
        return if (drawableSize == -1) defaultSize else drawableSize
    }
}
