/*
 * Base binding for a dialog layout that exposes no views; the constructor only passes its
 * arguments to ViewDataBinding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserAddCustomUaDialogBinding extends androidx.databinding.ViewDataBinding {
    public BrowserAddCustomUaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
