/*
 * Declares the typed holder for a layout with two buttons and a bindable EditNavWebsiteViewModel.
 * The setter is left abstract so that the implementing class can set its dirty bit and schedule a
 * rebind when the model changes.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.garlelio.topbrowser.home.navigation.EditNavWebsiteViewModel;

public abstract class HomeNavigationFragmentEditNavWebsiteBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The implementing class passes both buttons in, already located and cast. _localFieldCount is
     * the number of observable slots the base class reserves.
     */
    public HomeNavigationFragmentEditNavWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount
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
     * Assigned only through the subclass's setViewModel, and may be null.
     */
    @Bindable
    protected EditNavWebsiteViewModel mViewModel;

    public abstract void setViewModel(@Nullable EditNavWebsiteViewModel viewModel);

    /**
     * Returns the model last passed to setViewModel, or null if none has been set.
     */
    @Nullable
    public EditNavWebsiteViewModel getViewModel() {
        return mViewModel;
    }
}
