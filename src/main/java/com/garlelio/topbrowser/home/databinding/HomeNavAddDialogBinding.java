/*
 * Holds typed references to six views found by id: a FrameLayout, two ImageViews and three
 * TextViews. A subclass finds the views and passes them in. The constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding and stores each view in a final
 * field, so the references never change after construction.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeNavAddDialogBinding extends androidx.databinding.ViewDataBinding {
    public HomeNavAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flContainer
        , android.widget.ImageView ivAdd
        , android.widget.ImageView ivClose
        , android.widget.TextView tvBookmark
        , android.widget.TextView tvHistory
        , android.widget.TextView tvWebsite
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ivAdd = ivAdd;
        this.ivClose = ivClose;
        this.tvBookmark = tvBookmark;
        this.tvHistory = tvHistory;
        this.tvWebsite = tvWebsite;
    }
    @NonNull
    public final android.widget.FrameLayout flContainer;
    @NonNull
    public final android.widget.ImageView ivAdd;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvBookmark;
    @NonNull
    public final android.widget.TextView tvHistory;
    @NonNull
    public final android.widget.TextView tvWebsite;
}
