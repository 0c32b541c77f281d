/*
 * Holds typed references to a dialog's list and its cancel and confirm texts, supplied by a
 * subclass constructor in that order.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserIconDialogBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The two TextView parameters are adjacent, so the cancel and confirm arguments must not be
     * swapped.
     */
    public BrowserIconDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView tvCancel
        , android.widget.TextView tvConfirm
    ) {
        // The subclass passes 0 observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvConfirm;
}
