/*
 * Lets a listener react when scrolling through a FastScroller starts and when it ends.
 */
package app.ui.scroll

import com.garlelio.common.view.fastscrollrecylerview.FastScroller

interface FastScrollListener {
    fun onScrollStart(fastScroller: FastScroller)
    fun onScrollEnd(fastScroller: FastScroller)
}
