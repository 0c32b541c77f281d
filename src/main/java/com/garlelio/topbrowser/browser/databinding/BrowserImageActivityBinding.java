/*
 * Holds typed references to the image screen's toolbar, its two tab texts and a NoScrollViewPager,
 * set once from the subclass constructor.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserImageActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The arguments come in the order toolbar, all-image text, big-image text, pager. The two
     * TextViews are adjacent, so their order matters.
     */
    public BrowserImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.TextView tvAllImage
        , android.widget.TextView tvBigImage
        , com.garlelio.common.view.NoScrollViewPager viewPager
    ) {
        // The subclass passes 0 observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvAllImage = tvAllImage;
        this.tvBigImage = tvBigImage;
        this.viewPager = viewPager;
    }
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvAllImage;
    @NonNull
    public final android.widget.TextView tvBigImage;
    @NonNull
    public final com.garlelio.common.view.NoScrollViewPager viewPager;
}
