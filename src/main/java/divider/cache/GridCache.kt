package divider.cache

import c.i.a.j_2

/**
 * Holds grids keyed by span count and item count. clear() drops them.
 */
internal interface GridCache {
    fun get(spanCount: Int, itemCount: Int): j_2?
    fun put(spanCount: Int, itemCount: Int, grid: j_2)
    fun clear()
}
