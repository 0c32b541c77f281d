/*
 * Holds six typed views of a screen: a YaToolbar, two TextViews, two plain Views and a ViewPager2.
 * Each is assigned once by the constructor and never changed. No data variable is declared, so the
 * class only gives named access to views.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomePayTourRankActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The views arrive already located and cast by an implementing class; _localFieldCount goes
     * straight to the base class.
     */
    public HomePayTourRankActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.TextView tvNewest
        , android.widget.TextView tvRank
        , android.view.View vNewest
        , android.view.View vRank
        , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvNewest = tvNewest;
        this.tvRank = tvRank;
        this.vNewest = vNewest;
        this.vRank = vRank;
        this.viewPager = viewPager;
    }
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvNewest;
    @NonNull
    public final android.widget.TextView tvRank;
    @NonNull
    public final android.view.View vNewest;
    @NonNull
    public final android.view.View vRank;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
}
