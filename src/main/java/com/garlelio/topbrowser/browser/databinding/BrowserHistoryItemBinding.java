/*
 * Holds typed references to one history row's icon, title, address, time and selection image,
 * passed in by a subclass constructor and fixed afterwards.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserHistoryItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The order is icon, title, address, time, select. Three TextViews sit in a row, so a swapped
     * argument would compile but show text in the wrong view.
     */
    public BrowserHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivIcon
        , android.widget.TextView tvTitle
        , android.widget.TextView tvAddress
        , android.widget.TextView tvTime
        , android.widget.ImageView ivSelect
    ) {
        // The subclass passes 0 observed fields here.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvAddress = tvAddress;
        this.tvTime = tvTime;
        this.ivSelect = ivSelect;
    }
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.ImageView ivSelect;
}
