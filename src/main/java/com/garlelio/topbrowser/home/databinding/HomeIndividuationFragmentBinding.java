/*
 * Base binding for a layout with an ImageView and a RecyclerView, which the constructor stores in
 * final public fields from the views the subclass looks up.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeIndividuationFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeIndividuationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgPhoto
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        // The subclass passes 0 here, so no observable fields are watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgPhoto = imgPhoto;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final android.widget.ImageView imgPhoto;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
}
