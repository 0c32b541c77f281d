/*
 * GridLayoutManager, constructible only from XML attributes, that runs smoothScrollToPosition at a
 * speed set by speedFactor and lines up the target's start with the list's start. The constructor
 * recomputes speedFactor from screen density, replacing the 0.03 initializer. The scroller then
 * divides it by density again, so the speed comes out at a constant 0.3 ms per pixel whenever both
 * contexts report the same density. Layout exceptions are caught instead of propagated.
 */
package com.garlelio.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可控制RecyclerView平滑滚动速度的LayoutManager
 */
public class ScrollSpeedLinearLayoutManger extends GridLayoutManager {
    public final Context context;
    public float speedFactor = 0.03f;

    public ScrollSpeedLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        updateSpeedFactor();
    }

    public void updateSpeedFactor() {
        // For example, density 3 gives 0.9, and calculateSpeedPerPixel returns 0.9 / 3 = 0.3 ms
        // per pixel, which is about 300 ms for 1000 px.
        speedFactor = 0.3f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // A layout exception is printed and swallowed, so the pass ends early instead of
            // crashing.
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return speedFactor / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The scroll direction comes from the layout manager, so it follows its
                // orientation and reverse-layout setting.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Ignores snapPreference and always moves the view's start onto the box start; for
                // example, a view starting at 250 with the box at 0 gives -250, so the target ends
                // flush with the top or left edge.
                return boxStart - viewStart;
            }
        };
        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
    }
}
