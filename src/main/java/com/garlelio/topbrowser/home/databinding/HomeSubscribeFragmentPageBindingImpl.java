/*
 * Finds a tips TextView, a SwipeRefreshLayout, a RecyclerView and a delete TextView under a
 * RelativeLayout root with mapBindings, casts them into HomeSubscribeFragmentPageBinding and marks
 * the binding dirty. setVariable accepts the id TypeConstants.viewModel and stores a
 * SubscribeItemViewModel. executeBindings does not read that model, so binding only clears
 * mDirtyFlags, which each method touches while holding this object's monitor.
 */
package com.garlelio.topbrowser.home.databinding;


import app.browser.bridge.TypeConstants;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeSubscribeFragmentPageBindingImpl extends com.garlelio.topbrowser.home.databinding.HomeSubscribeFragmentPageBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the table: tv_tips 1, swipe_refresh_layout 2, recycler_view 3, tv_delete 4,
        // with slot 0 as the RelativeLayout root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_tips, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.recycler_view, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_delete, 4);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public HomeSubscribeFragmentPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public HomeSubscribeFragmentPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameters, not slot order: the RecyclerView from slot 3
        // comes first and the tips text from slot 1 comes last.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, so a caller can tell the variable was not taken. A value
        // that is not a SubscribeItemViewModel throws ClassCastException, while null passes the
        // cast and clears the field.
        if (TypeConstants.viewModel == variableId) {
            setViewModel((com.garlelio.topbrowser.home.subscribe.SubscribeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlelio.topbrowser.home.subscribe.SubscribeItemViewModel ViewModel) {
        // Stores the reference only; the dirty flags and the pending-rebind state stay unchanged.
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
