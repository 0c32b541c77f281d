/*
 * A bottom navigation bar built in code. A FrameLayout stacks a full-size white background, a row
 * of equal-width TabBottom views pinned to the bottom at 50dp, and a one-pixel divider at the top.
 * inflateTabs rebuilds the row from a TabItem list and registers each tab as a selection listener.
 * selectTab then notifies every listener with the index, the previous item and the next item
 * before it records the new selection.
 */
package com.fm.ui.tab.bottom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.tab.callback.TabChangeListener;
import app.ui.tab.item.TabItem;
import app.util.ScreenUtils;

/**
 * 底部Tab栏: one TabBottom per TabItem in a row over a white layer of settable alpha, under a
 * one-pixel top line.
 */
public class TabBottomLayout extends FrameLayout {

    public interface OnTabLongClickListener {
        boolean onTabLongClick(int index);
    }

    /**
     * Holds both outside listeners and the TabBottom views. inflateTabs removes only the tabs it
     * added.
     */
    private final List<TabChangeListener<TabItem>> tabSelectedChangeListeners = new ArrayList<>();
    private final List<TabBottom> allTab = new ArrayList<>();
    private final View backgroundView;
    private final View lineView;
    private final LinearLayout tabRow;
    /**
     * The last item given to selectTab. It is null at first and after each inflateTabs.
     */
    private TabItem selectedInfo;
    private List<TabItem> infoList = new ArrayList<>();
    private OnTabLongClickListener onTabLongClickListener;

    public TabBottomLayout(Context context) {
        this(context, null);
    }

    public TabBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        tabRow = new LinearLayout(context);
        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#dfe0e1"));
        // Added first so it draws beneath the row and the line. setTabAlpha fades only this layer.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(50), Gravity.BOTTOM));
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
    }

    public List<TabBottom> getAllTab() {
        return allTab;
    }

    public void setTabAlpha(float alpha) {
        backgroundView.setAlpha(alpha);
    }

    public void setBottomLineColor(String color) {
        lineView.setBackgroundColor(Color.parseColor(color));
    }

    public void setTabHeight(float heightDp) {
        // The constructor attached LayoutParams to the row, so getLayoutParams is not null here.
        tabRow.getLayoutParams().height = ScreenUtils.dpToPx(heightDp);
        tabRow.requestLayout();
    }

    public void setOnTabLongClickListener(OnTabLongClickListener listener) {
        onTabLongClickListener = listener;
    }

    public void addTabSelectedChangeListener(TabChangeListener<TabItem> listener) {
        tabSelectedChangeListeners.add(listener);
    }

    /** Replaces the tabs; bottomPadding is kept under the row. */
    public void inflateTabs(List<TabItem> infoList, int bottomPadding) {
        this.infoList = infoList;
        selectedInfo = null;
        // Old tabs leave the listener list before allTab is cleared. Otherwise detached tabs would
        // keep receiving selection changes.
        tabSelectedChangeListeners.removeAll(allTab);
        allTab.clear();
        tabRow.removeAllViews();
        tabRow.setPadding(0, 0, 0, bottomPadding);
        for (int i = 0; i < infoList.size(); i++) {
            final TabItem info = infoList.get(i);
            final int index = i;
            TabBottom tab = new TabBottom(getContext());
            tab.setTabInfo(info);
            tab.setOnClickListener(v -> selectTab(info));
            // Without a long-click listener this returns false, so the long click is not consumed.
            tab.setOnLongClickListener(v -> onTabLongClickListener != null && onTabLongClickListener.onTabLongClick(index));
            tabSelectedChangeListeners.add(tab);
            allTab.add(tab);
            // Zero width with weight 1 splits the row evenly, so four tabs each get a quarter.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void selectTab(TabItem nextInfo) {
        // indexOf uses equals. An item not in the list gives -1, which is still passed on.
        int index = infoList.indexOf(nextInfo);
        // Iterating a copy lets a listener add or remove listeners without a
        // ConcurrentModificationException.
        for (TabChangeListener<TabItem> listener : new ArrayList<>(tabSelectedChangeListeners)) {
            listener.onTabChanged(index, selectedInfo, nextInfo);
        }
        // Recorded after notifying, so listeners see the old selection as the previous item.
        selectedInfo = nextInfo;
    }

    public TabBottom findTab(TabItem info) {
        for (TabBottom tab : allTab) {
            // Compares by identity, so only the exact TabItem instance given to inflateTabs finds
            // its tab.
            if (tab.getTabInfo() == info) return tab;
        }
        return null;
    }
}
