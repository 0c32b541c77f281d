/*
 * Base binding for a layout with two LinearLayouts, llWx and llZfb, a RecyclerView, a toolbar and
 * the tvPay TextView. The constructor stores each in a final public field so callers skip
 * findViewById.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeMemberActivityBinding extends androidx.databinding.ViewDataBinding {
    public HomeMemberActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llWx
        , android.widget.LinearLayout llZfb
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.TextView tvPay
    ) {
        // The subclass passes 0, so no observable fields are watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.llWx = llWx;
        this.llZfb = llZfb;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvPay = tvPay;
    }
    @NonNull
    public final android.widget.LinearLayout llWx;
    @NonNull
    public final android.widget.LinearLayout llZfb;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvPay;
}
