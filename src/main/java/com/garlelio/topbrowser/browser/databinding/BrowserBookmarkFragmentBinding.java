/*
 * Holds typed references to eleven views of a screen. These are a toolbar, an edit bar with
 * cancel, search input, select-all and delete controls, a recycler view, and four linear layouts.
 * The constructor forwards the binding component, root and field count to ViewDataBinding, then
 * keeps each view in a final field so callers reach them without id lookups. A subclass locates
 * the views and passes them in this parameter order.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserBookmarkFragmentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Eleven views arrive by position; the four trailing LinearLayout arguments and the three
     * TextView ones are interchangeable to the compiler, so order alone keeps them apart.
     */
    public BrowserBookmarkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.LinearLayout llEdit
        , android.widget.TextView tvCancel
        , android.widget.EditText etSearch
        , android.widget.TextView tvAllSelect
        , android.widget.TextView tvDelete
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout llAddBookmark
        , android.widget.LinearLayout llAddFolder
        , android.widget.LinearLayout llImport
        , android.widget.LinearLayout llExport
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.llEdit = llEdit;
        this.tvCancel = tvCancel;
        this.etSearch = etSearch;
        this.tvAllSelect = tvAllSelect;
        this.tvDelete = tvDelete;
        this.recyclerView = recyclerView;
        this.llAddBookmark = llAddBookmark;
        this.llAddFolder = llAddFolder;
        this.llImport = llImport;
        this.llExport = llExport;
    }
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout llEdit;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.TextView tvAllSelect;
    @NonNull
    public final android.widget.TextView tvDelete;
    /**
     * Only the view is held here; its adapter and layout manager must be set by the code using
     * this binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout llAddBookmark;
    @NonNull
    public final android.widget.LinearLayout llAddFolder;
    @NonNull
    public final android.widget.LinearLayout llImport;
    @NonNull
    public final android.widget.LinearLayout llExport;
}
