/*
 * Holds a single typed RecyclerView reference, passing the binding component, root and field count
 * up to ViewDataBinding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserCartoonActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Only the view is stored; adapter and layout manager are left to the caller.
     */
    public BrowserCartoonActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
}
