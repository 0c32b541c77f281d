/*
 * Holds typed references to the history screen's views, so screen code can reach them without id
 * lookups. These are the toolbar, the cancel text, the search box, the list, and two action rows
 * with their icon and labels. A subclass constructor supplies every view in parameter order, and
 * the references cannot change after that.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserHistoryActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Parameter order must match the array slots 1 to 9 that the subclass passes. Two TextViews
     * and two LinearLayouts appear more than once, so swapping them would still compile but would
     * bind the wrong views.
     */
    public BrowserHistoryActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.TextView tvCancel
        , android.widget.EditText etSearch
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout llEditOrSelectAll
        , android.widget.ImageView ivEditOrSelectAll
        , android.widget.TextView tvEditOrSelectAll
        , android.widget.LinearLayout llClearOrDelete
        , android.widget.TextView tvClearOrDelete
    ) {
        // The superclass is told how many observable fields to track, and the implementing
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvCancel = tvCancel;
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
        this.llEditOrSelectAll = llEditOrSelectAll;
        this.ivEditOrSelectAll = ivEditOrSelectAll;
        this.tvEditOrSelectAll = tvEditOrSelectAll;
        this.llClearOrDelete = llClearOrDelete;
        this.tvClearOrDelete = tvClearOrDelete;
    }
    /**
     * Assigned once in the constructor from the mapped array, like every field below.
     */
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout llEditOrSelectAll;
    @NonNull
    public final android.widget.ImageView ivEditOrSelectAll;
    @NonNull
    public final android.widget.TextView tvEditOrSelectAll;
    @NonNull
    public final android.widget.LinearLayout llClearOrDelete;
    @NonNull
    public final android.widget.TextView tvClearOrDelete;
}
