/*
 * Base binding for a screen with a RecyclerView and a YaToolbar. The constructor passes
 * _localFieldCount to ViewDataBinding and keeps both views in public final fields, which
 * subclasses fill from the layout.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserAdBlockWhitelistFragmentBinding extends androidx.databinding.ViewDataBinding {
    public BrowserAdBlockWhitelistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.fm.ui.toolbar.YaToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
}
