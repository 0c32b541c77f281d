/*
 * Holds typed references to one image grid cell's image, shade view and selection icon, set once
 * by a subclass constructor.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserImageFragmentItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Two ImageView parameters surround a plain View, so img and ivSelect must not be swapped.
     */
    public BrowserImageFragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView img
        , android.view.View vShade
        , android.widget.ImageView ivSelect
    ) {
        // The subclass passes 0 observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.vShade = vShade;
        this.ivSelect = ivSelect;
    }
    @NonNull
    public final android.widget.ImageView img;
    @NonNull
    public final android.view.View vShade;
    @NonNull
    public final android.widget.ImageView ivSelect;
}
