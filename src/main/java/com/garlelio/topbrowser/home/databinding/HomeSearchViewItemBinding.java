/*
 * Holds a bindable String mText with an abstract setText and no view fields. The constructor only
 * forwards the binding component, root and local field count to ViewDataBinding.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class HomeSearchViewItemBinding extends androidx.databinding.ViewDataBinding {
    public HomeSearchViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Bindable
    public String mText;
    public abstract void setText(@Nullable String text);

}
