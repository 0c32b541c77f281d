/*
 * Declares a back ImageView and a result TextView as public final fields. The constructor forwards
 * the binding component, root and local field count to ViewDataBinding and stores the two views it
 * is given.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeScanResultBinding extends androidx.databinding.ViewDataBinding {
    public HomeScanResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , android.widget.TextView resultText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.resultText = resultText;
    }
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.TextView resultText;
}
