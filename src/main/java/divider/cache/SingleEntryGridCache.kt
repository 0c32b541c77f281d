package divider.cache

import com.fondesa.recyclerviewdivider.Grid

/**
 * Keeps only the last grid that was put. Each put replaces it, so lookups with alternating keys
 * always miss.
 */
internal class SingleEntryGridCache : GridCache {

    private var entry: CacheEntry? = null

    override fun get(spanCount: Int, itemCount: Int): Grid? = entry.let {
        it ?: return null
        // Multiple conditions should be checked to reuse the cached instance.
        if (it.spanCount == spanCount && it.itemCount == itemCount) it.grid else null
    }

    override fun put(spanCount: Int, itemCount: Int, grid: Grid) {
        // Cache the grid instance to reuse it when possible.
        entry = CacheEntry(spanCount, itemCount, grid)
    }

    override fun clear() {
        entry = null
    }

    private data class CacheEntry(
        val spanCount: Int,
        val itemCount: Int,
        val grid: Grid
    )
}
