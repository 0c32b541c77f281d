/*
 * Base type for the tool dialog item binding. It has no view fields and only hands the component,
 * root and field count to ViewDataBinding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserToolDialogItemBinding extends androidx.databinding.ViewDataBinding {
    public BrowserToolDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
