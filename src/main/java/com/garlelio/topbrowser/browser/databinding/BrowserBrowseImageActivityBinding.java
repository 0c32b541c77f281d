/*
 * Holds typed references to a toolbar and a ViewPager2 of a screen, forwarding the binding
 * component, root and field count to ViewDataBinding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserBrowseImageActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * A ViewPager2 needs an adapter set by the caller; this binding stores only the view.
     */
    public BrowserBrowseImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.toolbar.YaToolbar toolbar
        , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
}
