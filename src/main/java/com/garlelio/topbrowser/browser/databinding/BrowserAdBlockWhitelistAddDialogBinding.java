/*
 * Base binding for a dialog with two TextView controls and one EditText. The subclass finds the
 * views, and this constructor stores them in public final fields that callers read directly.
 * _localFieldCount is passed on to ViewDataBinding unchanged.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserAdBlockWhitelistAddDialogBinding extends androidx.databinding.ViewDataBinding {
    public BrowserAdBlockWhitelistAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvCancel
        , android.widget.TextView tvConfirm
        , android.widget.EditText tvContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.EditText tvContent;
}
