/*
 * Holds typed references to six views found by id: a sliding tab layout, an EditText, an
 * ImageView, a RecyclerView, a TextView and a ViewPager. A subclass locates them and passes them
 * to the constructor. The constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding and stores each view in a final field.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeNavAddWebsiteFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeNavAddWebsiteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.flyco.tablayout.SlidingTabLayout ctl
        , android.widget.EditText etContent
        , android.widget.ImageView ivClear
        , androidx.recyclerview.widget.RecyclerView searchResultRv
        , android.widget.TextView tvSearchOrCancel
        , androidx.viewpager.widget.ViewPager vp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctl = ctl;
        this.etContent = etContent;
        this.ivClear = ivClear;
        this.searchResultRv = searchResultRv;
        this.tvSearchOrCancel = tvSearchOrCancel;
        this.vp = vp;
    }
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout ctl;
    @NonNull
    public final android.widget.EditText etContent;
    @NonNull
    public final android.widget.ImageView ivClear;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchResultRv;
    @NonNull
    public final android.widget.TextView tvSearchOrCancel;
    @NonNull
    public final androidx.viewpager.widget.ViewPager vp;
}
