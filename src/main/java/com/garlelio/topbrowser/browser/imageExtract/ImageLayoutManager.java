/*
 * A vertical LinearLayoutManager whose children fill the whole RecyclerView. Its smooth scrolls
 * run at a speed taken from the public scrollSpeed field.
 */
package com.garlelio.topbrowser.browser.imageExtract;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ImageLayoutManager extends LinearLayoutManager {
    public float scrollSpeed;

    /**
     * Both dimensions are MATCH_PARENT, so each image item takes the full size of the list and one
     * item shows per screen.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(
                        recyclerView.getContext()) {
                    // The scroller reads this as milliseconds per pixel. For example, scrollSpeed
                    // 50 on a 400 dpi screen gives 0.125 ms, so a larger scrollSpeed means a
                    // slower scroll.
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return scrollSpeed / displayMetrics.densityDpi;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * The null context is only handed to LinearLayoutManager, which then uses its defaults
     * (vertical, not reversed).
     */
    protected ImageLayoutManager() {
        super(null);
    }
}
