package com.garlelio.common.view.fastscrollrecylerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list whose scroll bar stays shown, so a long list tells where in it one is. */
class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    init {
        isVerticalScrollBarEnabled = true
        isScrollbarFadingEnabled = false
    }
}
