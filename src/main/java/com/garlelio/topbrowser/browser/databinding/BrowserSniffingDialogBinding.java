/*
 * Holds the two views of one layout: a MaxHeightRecyclerView and a TextView named resourceCount.
 * Both are supplied once through the constructor and kept in final fields. There are no variables.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelio.common.view.MaxHeightRecyclerView;

public abstract class BrowserSniffingDialogBinding extends ViewDataBinding {

    @NonNull
    public final MaxHeightRecyclerView recyclerView;

    @NonNull
    public final TextView resourceCount;

    /**
     * Parameter order matches field order: the recycler view first, then the TextView.
     */
    public BrowserSniffingDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaxHeightRecyclerView recyclerView, TextView resourceCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.resourceCount = resourceCount;
    }

}
