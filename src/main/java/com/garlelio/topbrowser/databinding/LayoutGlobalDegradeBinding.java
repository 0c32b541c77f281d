/*
 * Abstract data-binding holder for a layout with an icon view and two text views; a subclass
 * passes the binding component, root view and local field count up to ViewDataBinding, and the
 * three view references stay fixed afterwards.
 */
package com.garlelio.topbrowser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutGlobalDegradeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView degradeIcon;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    public LayoutGlobalDegradeBinding(Object obj, View view, int i,
                                      ImageView degradeIcon, TextView titleView, TextView messageView) {
        super(obj, view, i);
        this.degradeIcon = degradeIcon;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
