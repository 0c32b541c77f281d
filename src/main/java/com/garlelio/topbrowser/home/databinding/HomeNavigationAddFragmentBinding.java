/*
 * Holds typed references to a sliding tab layout and a ViewPager found by id. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding and stores both
 * views in final fields.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeNavigationAddFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeNavigationAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.flyco.tablayout.SlidingTabLayout ctl
        , androidx.viewpager.widget.ViewPager vp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctl = ctl;
        this.vp = vp;
    }
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout ctl;
    @NonNull
    public final androidx.viewpager.widget.ViewPager vp;
}
