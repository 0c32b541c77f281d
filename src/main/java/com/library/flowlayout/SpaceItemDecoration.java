/*
 * Adds an equal gap of space pixels on all four sides of each RecyclerView item.
 */
package com.library.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class  SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Defaults to 0, which gives no gap. Two neighbouring items end up 2 × space apart, for
     * example 16 for a space of 8.
     */
    public int space;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
       int space = this.space;
       outRect.top = space;
       outRect.left = space;
       outRect.right = space;
       outRect.bottom = space;
    }
}
