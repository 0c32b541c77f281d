/*
 * Declares two public final fields for a layout made of a SwipeRefreshLayout and a RecyclerView.
 * The constructor forwards the binding component, root and local field count to ViewDataBinding,
 * then stores the two views as the subclass gives them, with no lookup of its own.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeRefreshRecyclerViewBinding extends androidx.databinding.ViewDataBinding {
    public HomeRefreshRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
}
