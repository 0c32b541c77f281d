/*
 * FrameLayout that hosts tabs through a FragmentTabManager. The manager is set once.
 * setCurrentItem records the index and asks the manager to show that tab inside this view, and
 * getCurrentFragment delegates to the manager.
 */
package com.garlelio.common.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.media.ui.FragmentTabManager;

public class FragmentTabView extends FrameLayout {
    public FragmentTabManager adapter;

    /**
     * -2 lies outside the accepted range, so the first setCurrentItem with any valid index,
     * including -1, always triggers showTab.
     */
    public int currentIndex = -2;

    public FragmentTabView(@NonNull Context context) {
        this(context, null);
    }

    public FragmentTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Fragment getCurrentFragment() {
        if (adapter == null) {
            // Throws when no manager has been set; setCurrentItem has the same precondition but
            // does not check it.
            throw new IllegalArgumentException("please call setAdapter() first.");
        }
        return adapter.getCurrentFragment();
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public FragmentTabManager getTabViewAdapter() {
        return adapter;
    }

    public void setCurrentItem(int position) {
        // Accepts -1 through count-1; for example, with 3 tabs the values -1, 0, 1 and 2 pass,
        // while 3 or -2 are ignored without an error.
        if (position >= -1 && position < adapter.getCount()) {
            // Repeating the current index does nothing, so showTab is not called again for a tab
            // that is already shown.
            if (currentIndex != position) {
                this.currentIndex = position;
                this.adapter.showTab(this, currentIndex);
            }
        }
    }

    public void setTabViewAdapter(FragmentTabManager adapter) {
        // Only the first non-null manager is kept; later calls, including calls with null, leave
        // it unchanged.
        if (this.adapter == null && adapter != null) {
            this.adapter = adapter;
        }
    }
}
