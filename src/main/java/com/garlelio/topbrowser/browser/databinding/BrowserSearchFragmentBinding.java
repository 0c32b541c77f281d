/*
 * Holds the single SearchView of one layout, handed in once through the constructor and kept in a
 * final field; the class declares no variables.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelio.topbrowser.browser.view.SearchView;

public abstract class BrowserSearchFragmentBinding extends ViewDataBinding {

    @NonNull
    public final SearchView searchView;

    public BrowserSearchFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
    }

}
