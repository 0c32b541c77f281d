/*
 * Finds the fifteen views of the individuation layout through an id-to-slot table and hands them
 * to HomeIndividuationActivityBinding. The root RelativeLayout fills slot 0 and becomes
 * rlContainer, so this class keeps no separate root field. mDirtyFlags records whether a rebind is
 * pending: the constructor and invalidateAll set it, executeBindings clears it, and
 * hasPendingBindings reads it, all under this object's lock.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeIndividuationActivityBindingImpl extends HomeIndividuationActivityBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 14 follow the order of the ids below; the constructor casts each slot to the
        // matching view type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.blur_seekBar, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.cl_setting, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_color, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_logo, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_search_box, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_wall_pager, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.ll_setting, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.toolbar, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_color, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_logo, 10);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_search, 11);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_wall_pager, 12);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.vp_preview, 13);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.wlv, 14);
    }
    public HomeIndividuationActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root in slot 0 plus the 14 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public HomeIndividuationActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes in the rlContainer position, between slot 7 and slot 8, because the parent's
        // arguments follow its field order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.fm.ui.toolbar.YaToolbar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            , (com.garlelio.topbrowser.home.individuation.WallpaperLogoView) bindings[14]
            );
        // rlContainer is the root, so its tag is cleared here before setRootTag stores the binding
        // on it.
        this.rlContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough, since the layout has no variables whose changes must be
                // told apart.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so outside changes never mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running the bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
