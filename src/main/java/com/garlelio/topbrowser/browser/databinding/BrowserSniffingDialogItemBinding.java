/*
 * Holds the four views of one layout: two ImageViews and two TextViews. They are passed in once
 * and kept in final fields, with no variables.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BrowserSniffingDialogItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final ImageView itemsFileDeleteImageview;

    @NonNull
    public final TextView resourceInfo;

    @NonNull
    public final TextView resourceName;

    /**
     * The two ImageView parameters, and likewise the two TextView parameters, can be swapped
     * without a compile error. Callers must keep the order fileIcon, itemsFileDeleteImageview,
     * resourceInfo, resourceName.
     */
    public BrowserSniffingDialogItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView fileIcon, ImageView itemsFileDeleteImageview,
            TextView resourceInfo, TextView resourceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileIcon = fileIcon;
        this.itemsFileDeleteImageview = itemsFileDeleteImageview;
        this.resourceInfo = resourceInfo;
        this.resourceName = resourceName;
    }

}
