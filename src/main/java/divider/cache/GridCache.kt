/*
 * Contract for caching one computed grid, looked up by span count and item count.
 */
package divider.cache

import com.fondesa.recyclerviewdivider.Grid

internal interface GridCache {
    fun get(spanCount: Int, itemCount: Int): Grid?
    fun put(spanCount: Int, itemCount: Int, grid: Grid)
    fun clear()
}
