/*
 * Base binding exposing a FrameLayout container and a RecyclerView as final public fields, filled
 * once by the constructor from views the subclass finds.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeMainActivityBinding extends androidx.databinding.ViewDataBinding {
    public HomeMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flMainContainer
        , androidx.recyclerview.widget.RecyclerView rvWindow
    ) {
        // Receives 0 from the subclass, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.flMainContainer = flMainContainer;
        this.rvWindow = rvWindow;
    }
    @NonNull
    public final android.widget.FrameLayout flMainContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvWindow;
}
