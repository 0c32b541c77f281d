/*
 * Scroll view that halves each drag step along one chosen axis and allows up to 200 px of
 * overscroll on that axis, which gives content a rubber-band feel at the edges. The orientation
 * field picks the axis, and overScrollBy reads it on every scroll step, so a change applies from
 * the next step.
 */
package com.fm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 回弹的ScrollView
 */
public class ReboundScrollView extends ScrollView {
    /**
     * 0 means horizontal and 1 means vertical, the default. Any other value leaves deltas and
     * overscroll limits unchanged. Writing the field directly skips the requestLayout that
     * setOrientation does.
     */
    public int orientation = 1;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY,
                                int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent) {
        if (orientation == 0) {//横向
            if (scrollX + deltaX != 0 && scrollX - scrollRangeX + deltaX != 0) //两边增加滑动阻尼比例
                deltaX = (int) (deltaX * 0.5f);
        } else if (orientation == 1) {//纵向
            // The step is halved unless it lands exactly on 0 or on the range end. For example,
            // scrollY 10, scrollRangeY 100 and deltaY -25 give -12 after truncation.
            if (scrollY + deltaY != 0 && scrollY - scrollRangeY + deltaY != 0) //两边增加滑动阻尼比例
                deltaY = (int) (deltaY * 0.5f);
        }
        // Only the axis named by orientation gets the 200 px limit; the other axis keeps the
        // maximum passed in.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                orientation == 0 ? 200 : maxOverScrollX, orientation == 1 ? 200 : maxOverScrollY, isTouchEvent);
    }

    /**
     * 设置滚动方向
     *
     * @param orientation 0:横向滚动ScrollView  1: 纵向滚动ScrollView
     */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }
}
