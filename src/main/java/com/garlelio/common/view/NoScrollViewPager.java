/*
 * ViewPager whose swipe paging is switched by scrollEnabled, which is off by default. When it is
 * off, the pager neither intercepts touches nor handles its own, so children still receive events
 * and swipes never change pages; page changes made in code are not affected.
 */
package com.garlelio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public boolean scrollEnabled;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true consumes the event, so it does not fall through to parent views while
            // paging is disabled.
            return true;
        }
    }

    public void setEnableScroll(boolean enableScroll) {
        this.scrollEnabled = enableScroll;
    }

}
