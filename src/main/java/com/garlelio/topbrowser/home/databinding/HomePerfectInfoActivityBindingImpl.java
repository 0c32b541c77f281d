/*
 * Finds the nine views of the info layout and its LinearLayout root with
 * ViewDataBinding.mapBindings and hands them to HomePerfectInfoActivityBinding. The array
 * constructor casts each slot, tags the root with this binding and calls invalidateAll, so the
 * binding starts with a rebind pending. invalidateAll sets mDirtyFlags, hasPendingBindings tests
 * it and executeBindings zeroes it, each method holding this object's monitor while it does so.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomePerfectInfoActivityBindingImpl extends com.garlelio.topbrowser.home.databinding.HomePerfectInfoActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 9, and slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.toolbar, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.rl_avatar, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_next, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_avatar, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.rv_nickname, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_next_nickname, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_nickname, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.rv_play_tour, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_next_play_tour, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public HomePerfectInfoActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: nine ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public HomePerfectInfoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass order: slot 4 (iv_avatar) is the first view and slot 1
        // (toolbar) is the eighth. Swapping two slots of the same type, such as 3 and 6, would
        // compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.fm.ui.toolbar.YaToolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag replaces the tag that mapBindings
        // used with a reference to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from all ones to 0x1 and schedules executeBindings through
        // requestRebind.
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
            // Any id is reported as set, though nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is all a rebind does; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
