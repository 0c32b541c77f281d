/*
 * Declares a bindable, nullable suggestion string for a layout that exposes no named views.
 * Subclasses store the string through setSuggestion.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BrowserSearchViewSuggestionItemBinding extends ViewDataBinding {

    @Bindable
    public String mSuggestion;

    public BrowserSearchViewSuggestionItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSuggestion(@Nullable String suggestion);

}
