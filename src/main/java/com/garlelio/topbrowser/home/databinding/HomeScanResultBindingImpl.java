/*
 * Finds a result TextView and a back ImageView under a FrameLayout root with mapBindings, casts
 * them into HomeScanResultBinding and marks the binding dirty. Rebinding only clears mDirtyFlags,
 * which invalidateAll, hasPendingBindings and executeBindings each access under this object's
 * monitor.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeScanResultBindingImpl extends com.garlelio.topbrowser.home.databinding.HomeScanResultBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tv_result takes slot 1 and iv_back takes slot 2, but the superclass constructor wants
        // the ImageView first, so the casts below read slot 2 and then slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_result, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_back, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public HomeScanResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the two ids and the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public HomeScanResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the FrameLayout root; a root of any other type would fail this cast with
        // ClassCastException.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any non-zero value counts as pending, so both the initial all-ones value and the
                // 0x1 set by invalidateAll return true.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
