/*
 * Declares a RecyclerView, a SwipeRefreshLayout and two TextViews as public final fields, plus a
 * bindable SubscribeItemViewModel. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding and stores the views exactly as its subclass passes them.
 * mViewModel is left null until it is assigned.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class HomeSubscribeFragmentPageBinding extends androidx.databinding.ViewDataBinding {
    public HomeSubscribeFragmentPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.widget.TextView deleteText
        , android.widget.TextView tipsText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.deleteText = deleteText;
        this.tipsText = tipsText;
    }
    /**
     * Mutable and public; setViewModel in HomeSubscribeFragmentPageBindingImpl writes it.
     */
    @Bindable
    public com.garlelio.topbrowser.home.subscribe.SubscribeItemViewModel mViewModel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.widget.TextView deleteText;
    @NonNull
    public final android.widget.TextView tipsText;

}
