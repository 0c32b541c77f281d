/*
 * Base binding that exposes two TextViews found by id and holds the AddNavWebsiteViewModel the
 * layout is bound to. The constructor stores the views in final fields after forwarding the
 * binding component, root and observed-field count to ViewDataBinding. Setting the view model is
 * left to the subclass.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.garlelio.topbrowser.home.navigation.AddNavWebsiteViewModel;

public abstract class HomeNavigationFragmentAddNavWebsiteBinding extends androidx.databinding.ViewDataBinding {
    public HomeNavigationFragmentAddNavWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnCancel
        , android.widget.TextView btnConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }
    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView btnConfirm;

    /**
     * Written by the subclass's setViewModel and read by getViewModel, which returns null until a
     * view model has been set.
     */
    @Bindable
    protected AddNavWebsiteViewModel mViewModel;

    public abstract void setViewModel(@Nullable AddNavWebsiteViewModel viewModel);

    @Nullable
    public AddNavWebsiteViewModel getViewModel() {
        return mViewModel;
    }
}
