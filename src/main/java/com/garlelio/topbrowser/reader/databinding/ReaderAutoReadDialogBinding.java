/*
 * Base binding for the auto-read dialog layout; it adds no views or variables and only forwards
 * the constructor arguments.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ReaderAutoReadDialogBinding extends androidx.databinding.ViewDataBinding {
    public ReaderAutoReadDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
