/*
 * Base binding for a layout with no views reached by id, so the constructor only forwards its
 * arguments to ViewDataBinding.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeNavAddBookmarkFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeNavAddBookmarkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
