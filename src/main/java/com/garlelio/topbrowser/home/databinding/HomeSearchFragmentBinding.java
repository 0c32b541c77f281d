/*
 * Holds a single public final SearchView field. The constructor forwards the binding component,
 * root and local field count to ViewDataBinding and stores the view it is given.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeSearchFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garlelio.topbrowser.home.view.SearchView searchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
    }
    @NonNull
    public final com.garlelio.topbrowser.home.view.SearchView searchView;
}
