/*
 * Abstract binding that exposes a YaToolbar and a RecyclerView from its layout as final non-null
 * fields. Both are set once, from the views the generated subclass looks up and passes to the
 * constructor.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserFragmentJavaScriptBinding extends androidx.databinding.ViewDataBinding {
    public BrowserFragmentJavaScriptBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.toolbar.YaToolbar toolbar
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
}
