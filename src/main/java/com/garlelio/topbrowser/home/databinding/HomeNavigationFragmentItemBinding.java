/*
 * Holds the two named child views of an item layout, a RoundedImageView and a TextView, each
 * stored once in a final field by the constructor.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeNavigationFragmentItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The implementing class passes both views in, already located and cast.
     */
    public HomeNavigationFragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.makeramen.roundedimageview.RoundedImageView ivIcon
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvTitle;
}
