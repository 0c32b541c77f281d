/*
 * Holds an ImageView and a TextView of one layout, passed in once through the constructor and kept
 * in final fields. There are no variables.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BrowserSearchViewItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    public BrowserSearchViewItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView icon, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.text = text;
    }

}
