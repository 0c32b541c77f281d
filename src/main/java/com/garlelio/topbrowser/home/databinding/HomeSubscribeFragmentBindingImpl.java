/*
 * Finds the toolbar, MagicIndicator and NoScrollViewPager under a ConstraintLayout root with
 * mapBindings and passes them to HomeSubscribeFragmentBinding, then tags the root and marks the
 * binding dirty. A SubscribeViewModel can be attached through setVariable or setViewModel, but
 * executeBindings only clears mDirtyFlags, so the model is held for callers and not read here.
 * Each method that touches mDirtyFlags holds this object's monitor.
 */
package com.garlelio.topbrowser.home.databinding;


import app.browser.bridge.TypeConstants;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeSubscribeFragmentBindingImpl extends com.garlelio.topbrowser.home.databinding.HomeSubscribeFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.toolbar, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.magic_indicator, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.view_pager, 3);
    }

    public HomeSubscribeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the three ids at 1 to 3 and the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public HomeSubscribeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout from slot 0 is itself a superclass field here, so no separate
        // root field is declared.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (com.fm.ui.toolbar.YaToolbar) bindings[1]
            , (com.garlelio.common.view.NoScrollViewPager) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding starts from 0x2 instead of 0x1; hasPendingBindings tests only for
                // non-zero, so either value reports a pending rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id from the common TypeConstants is accepted, and other ids return false. A
        // value of the wrong type fails the cast with ClassCastException.
        if (TypeConstants.viewModel == variableId) {
            setViewModel((com.garlelio.topbrowser.home.subscribe.SubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlelio.topbrowser.home.subscribe.SubscribeViewModel ViewModel) {
        // Only the field is written: mDirtyFlags is left as it is and no rebind is requested, so
        // hasPendingBindings gives the same answer before and after.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
