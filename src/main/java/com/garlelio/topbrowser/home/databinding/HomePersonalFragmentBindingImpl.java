/*
 * Binds a screen whose root is a ConstraintLayout and which has twenty-four identified children,
 * but no data. mapBindings fills a 25-slot array from sViewsWithIds. The second constructor casts
 * every slot into the superclass fields, and slot 0, the root, goes to clContainerPersonal instead
 * of a separate root field. The dirty-flag methods only track whether a pass is pending, and
 * executeBindings sets no view property.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomePersonalFragmentBindingImpl extends HomePersonalFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 24 in put order, with slot 0 kept for the root. Adding a view needs
        // a put with the next slot, a higher count in the constructor and a matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.cl_bookmark, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.cl_cloud_sync, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.cl_download_management, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.cl_history, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.cl_play_tour, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_avatar, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_avatar_frame, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_bookmark_next, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_download_management_next, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_history_next, 10);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_play_tour_next, 11);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_setting, 12);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_vip, 13);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_bookmark, 14);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_bookmark_num, 15);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_cloud_sync_hint, 16);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_download_management, 17);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_download_management_num, 18);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_history, 19);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_history_num, 20);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_l_cloud_sync, 21);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_name, 22);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_play_tour, 23);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_sync_time, 24);
    }
    public HomePersonalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the 24 id slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public HomePersonalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. The third argument is slot 0 because the
        // root fills the clContainerPersonal parameter, so slots 1 and 2 come before it and slots
        // 3 to 24 after it.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the root's tag through the field that now holds the root.
        this.clContainerPersonal.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules a first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, so nothing reaches this method.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
