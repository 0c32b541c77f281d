/*
 * Base binding that declares no view fields; the constructor just hands the binding component,
 * root and observed-field count to ViewDataBinding.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeNavigationAddItemFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeNavigationAddItemFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
