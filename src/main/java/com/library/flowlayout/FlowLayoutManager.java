/*
 * Lays out every adapter item on each pass, filling lines inside the padding and starting a new
 * line when the next item would cross the right edge. Each line is as tall as its tallest item,
 * margins included. totalHeight keeps the height of all lines for callers, and auto-measure lets
 * RecyclerView size a wrap_content list from the placed children.
 */
package com.library.flowlayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局: items left to right, wrapping to a new line when the next would pass the right edge.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int totalHeight;

    /** Height of all lines, without padding. */
    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets getViewForPosition reuse the old views instead of adding new ones
        // beside them.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // With width 300 and no padding, items 120 wide sit at 0 and 120; the third would end
            // at 360, so it wraps. The left check puts an item wider than the whole line at the
            // start of its line, overflowing the right edge, rather than wrapping it again.
            if (left + width > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // With no items this is 0.
        totalHeight = top + lineHeight - getPaddingTop();
    }
}
