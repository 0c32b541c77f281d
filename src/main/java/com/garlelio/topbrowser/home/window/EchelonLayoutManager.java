/*
 * Lays out every adapter item in one horizontal row, scaled by scale, with items left of centre
 * pulled toward the middle and shrunk. The float offset drives all positions. scrollHorizontallyBy
 * clamps it and relays out. Going idle snaps the nearest card to the centre through animateOffset.
 * savedOffset mirrors offset so the two scale setters can rebuild it. Those setters use the
 * recycler cached by onLayoutChildren, so they do nothing before the first layout.
 */
package com.garlelio.topbrowser.home.window;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ApplicationHolder;
import app.util.ScreenUtils;

/**
 * Description：Echelon风格的布局
 */
public class EchelonLayoutManager extends RecyclerView.LayoutManager {
    /**
     * A pixel shift added to every item's x position. At 0, item 0 sits at the centre. Scrolling
     * keeps it between -limitOffset and 0.
     */
    public float offset;
    public float savedOffset = 0;
    public float scale = 1.0f;//缩放系数
    /**
     * Stays false until a scale setter runs, so the list cannot be scrolled by hand before then.
     */
    public boolean scrollable = false;
    public int currentPosition = 0;
    public ValueAnimator animator;
    public boolean animating = false;
    public RecyclerView.Recycler recycler;

    /**
     * 以某一个组件为基点
     * 1、向左偏移处理，为组件预留偏移，以左中间为基点
     */
    public final int computeItemX(int position, View view) {
        int middleX = getWidth() / 2;
        // The item centre is i*(width+240)*scale + width/2 + offset. Positions left of the middle
        // are moved toward it by (middle-itemX)/1.2, which stacks them. For example, with width
        // 1080 the middle is 540, and itemX 0 becomes 0 + 540/1.2 = 450.
        int itemX = (int) (position * (getDecoratedMeasuredWidth(view) + 240) * scale + getWidth() / 2 + offset);
        if (itemX < middleX)
            itemX = (int) (itemX + (middleX - itemX) / 1.2f);
        return itemX;
    }

    public final void animateOffset(float distance) {
        if (animator != null) {
            animator.cancel();
        }
        // The animator runs from 0 to distance over 150 ms. Each update adds only the change since
        // the previous frame, so offset ends shifted by distance even if a scroll moves it at the
        // same time. lastValue starts at 0 for each new animator.
        animator = ValueAnimator.ofFloat(0f, distance).setDuration(150);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public float lastValue;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                offset += value - lastValue;
                saveOffset();
                requestLayout();
                lastValue = value;
            }
        });
        animator.start();
    }

    @Override
    public boolean canScrollVertically() {
        // 只能横向
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        // 横向滚动受限
        return scrollable;
    }

    /**
     * 设置缩放系数{@link #scale}，重新布局
     *
     * @param scale 缩放系数
     */
    public void setScaleAndLayout(float scale) {
        this.scrollable = true;
        this.scale = scale;
        // The offset is rebuilt at twice the saved value times scale and truncated to an int. For
        // example, savedOffset -500 at scale 0.5 gives -500.
        this.offset = (int) (this.savedOffset * 2 * scale);
        layoutItems(recycler);
    }


    /**
     * 更新缩放系数{@link #scale}，重新布局
     */
    public void updateScaleAndLayout(float scale) {
        this.scrollable = true;
        this.scale = scale;
        // Unlike setScaleAndLayout, this uses no factor of 2. For example, savedOffset -500 at
        // scale 0.5 gives -250.
        this.offset = (int) (this.savedOffset * scale);
        layoutItems(recycler);
    }

    public boolean isAnimating() {
        return animating;
    }

    // 重置
    public void reset() {
        offset = 0;
        savedOffset = 0;
        currentPosition = 0;
        saveOffset();
        requestLayout();
    }

    /**
     * 保留当前中间的卡片数据
     */
    public void saveOffset() {
        savedOffset = offset;
    }

    /**
     * 滑动到最近位置
     *
     * @param smooth 平滑
     */
    public final void snapToNearest(boolean smooth) {
        // Child index equals adapter position, because layoutItems adds every item in order.
        int center = getWidth() / 2;
        float minDiff = Integer.MAX_VALUE;
        for (int i = 0; i < getItemCount(); i++) {
            View child = getChildAt(i);
            if (child == null) continue;
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            if (childCenter < center)
                childCenter = childCenter * 6 - center * 5;
            if (Math.abs(minDiff) > Math.abs(center - childCenter)) {
                currentPosition = i;
                // This is the offset change that centres item i. It uses the screen width, not the
                // item width, as the card pitch.
                minDiff = -((ScreenUtils.getScreenWidth(ApplicationHolder.getApplication()) + 240) * scale * i + offset);
            }
        }
        // A zero difference means already centred, so there is no animation or relayout.
        if (minDiff != 0) {
            if (smooth) {
                animateOffset(minDiff);
            } else {
                offset += minDiff;
                saveOffset();
                requestLayout();
            }
        }
    }

    /**
     * 应用缩放
     */
    public final void applyItemScale(View itemView, int itemX) {
        int middleX = getWidth() / 2;
        float scale = 1;
        if (itemX > middleX) {
            scale = 1;
        } else if (itemX < 0) {
            scale = 0;
        } else {
            // The factor rises linearly from 0.5 at x=0 to 1 at the middle. For example, itemX 270
            // with middle 540 gives 0.75. This local variable shadows the field scale.
            scale = (float) itemX / middleX * 0.5f + 0.5f;
        }
        // Views not yet sized are skipped.
        if (itemView.getWidth() != 0 && itemView.getHeight() != 0) {
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // 自动吸附
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Snapping smoothly here means a fling always settles with one card centred.
            snapToNearest(true);
        }
    }

    // 当布局发生改变，重新布局children
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, views are recycled and recycler is not cached, so the scale setters stay
        // inert.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);
        // Cached only after layout, for use by the scale setters and animation-free relayouts.
        this.recycler = recycler;
    }

    /**
     * 重新布局所有子View
     */
    public final void layoutItems(RecyclerView.Recycler recycler) {
        if (recycler == null) return;
        detachAndScrapAttachedViews(recycler);
        // Every item is bound and added each pass, with no culling of off-screen items.
        for (int i = 0; i < getItemCount(); i++) {
            // mItemView填充需要显示的Item
            View mItemView = recycler.getViewForPosition(i);
            addView(mItemView);
            measureChildWithMargins(mItemView, 0, 0);
            // 使用一个baseLine,让缩放的View在正中间
            int centerY = getHeight() / 2;
            // 所以View的初始位置,第一个view从左边开始,依次把之后的view向右摆放
            int itemX = computeItemX(i, mItemView);
            // 子View的左上角
            int left = (int) (itemX - getDecoratedMeasuredWidth(mItemView) * scale / 2);
            int top = (int) (centerY - getDecoratedMeasuredHeight(mItemView) * scale / 2);
            // 子View的右下角
            int right = (int) (left + getDecoratedMeasuredWidth(mItemView) * scale);
            int bottom = (int) (top + getDecoratedMeasuredHeight(mItemView) * scale);
            // 把child放到该位置
            layoutDecorated(mItemView, left, top, right, bottom);
            // Position-based view scaling applies on top of bounds already scaled by the scale
            // field.
            applyItemScale(mItemView, itemX);
        }
    }

    /**
     * 水平滑动 onLayoutChildren
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) return 0;
        float oldOffset = offset;
        // 横向滚动时，改变offset的值
        float pendingOffset = offset - dx;
        // 最大可滑动距离
        int limitOffset = (int) ((getItemCount() - 1) * (getChildAt(0).getWidth() + (240) * scale));
        // 移除并回收屏幕上所有的View
        detachAndScrapAttachedViews(recycler);
        // 限制偏移，防止越过第一项或最后一项
        if (pendingOffset <= 0) {
            // Negative offsets are clamped at -limitOffset, and any positive value becomes 0. For
            // example, dx 2000 from offset 0 with limit 1680 ends at -1680.
            if (limitOffset + pendingOffset < 0) {
                pendingOffset = -limitOffset;
            }
        } else {
            pendingOffset = 0;
        }
        offset = pendingOffset;
        // 保存即将滑向的位置
        saveOffset();
        // 摆放View
        layoutItems(recycler);
        // 水平移动的dx
        if (oldOffset == offset) {
            // Returning 0 at an edge tells RecyclerView nothing was consumed, which stops the
            // scroll. Otherwise the whole dx is reported, even when it was partly clamped.
            return 0;
        } else {
            return dx;
        }
    }

    /**
     * 需要实现的方法
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    public void animateToPosition(int position) {
        int screenWidth = ScreenUtils.getScreenWidth(ApplicationHolder.getApplication());
        // For example, moving from position 0 to 2 with scale 1 and a screen width of 1080 gives
        // (0-2)*1*1320 = -2640. currentPosition is updated before the animation starts.
        float distanceX = (currentPosition - position) * scale * (screenWidth + 240);
        currentPosition = position;
        animateOffset(distanceX);
    }
}
