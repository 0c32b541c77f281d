/*
 * Binds a layout with a LinearLayout root and six id-tagged children that the superclass exposes
 * as fields, with no variables and no observed fields. The public constructor has mapBindings fill
 * a seven-slot array guided by sViewsWithIds. The second constructor casts slots 1 to 6 into the
 * superclass fields in parameter order, keeps slot 0 as the root, clears its tag and calls
 * invalidateAll. executeBindings only clears the dirty flag.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeNavAddWebsiteFragmentBindingImpl extends HomeNavAddWebsiteFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slots in the bindings array. The constructor casts slot 1 to the tab layout
        // and so on through slot 6 to the ViewPager, so changing a number here means changing the
        // cast order too.
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.ctl, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.et_content, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_clear, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.search_result_rv, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_search_or_cancel, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.vp, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public HomeNavAddWebsiteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public HomeNavAddWebsiteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.flyco.tablayout.SlidingTabLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and requests a rebind.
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
