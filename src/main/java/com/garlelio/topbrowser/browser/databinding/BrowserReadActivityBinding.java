/*
 * Holds the toolbar, a SwipeRefreshLayout and a RecyclerView of one layout, along with a bindable
 * ReadViewModel reference. The views arrive once through the constructor and stay fixed. Only the
 * view model is reassigned, by a concrete subclass.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fm.ui.toolbar.YaToolbar;
import com.garlelio.topbrowser.browser.read.ReadViewModel;

public abstract class BrowserReadActivityBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final YaToolbar toolbar;

    /**
     * Null until a subclass setter assigns it.
     */
    @Bindable
    public ReadViewModel mViewModel;

    public BrowserReadActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, YaToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

}
