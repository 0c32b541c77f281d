/*
 * Holds one public final TextView field. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding and stores the view it receives.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeSniffingSuccessTipsBinding extends androidx.databinding.ViewDataBinding {
    public HomeSniffingSuccessTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tipsText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsText = tipsText;
    }
    @NonNull
    public final android.widget.TextView tipsText;
}
