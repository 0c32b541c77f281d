/*
 * Binds a subscription list item: a LinearLayout root with seven tracked child views that the
 * superclass exposes, among them a RoundedImageView cover and a shade View. sViewsWithIds gives
 * each view id its slot in the bindings array, and the second constructor casts those slots and
 * hands them to the superclass in that order. No expression is bound, so executeBindings only
 * clears mDirtyFlags; invalidateAll sets bit 0x2 and schedules that pass.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelio.common.db.subscribe.SubscribeEntity;

public class HomeSubscribeFragmentPageItemBindingImpl extends HomeSubscribeFragmentPageItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 follow this order; slot 0 is the root, so mapBindings asks for 8.
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_cover, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_select, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_name, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_cover_name, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_update, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_error, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.v_shade, 7);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public HomeSubscribeFragmentPageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public HomeSubscribeFragmentPageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real type in the layout, or construction throws
        // ClassCastException; for example slot 7, v_shade, is taken as a plain View.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit set here; any non-zero value keeps hasPendingBindings
                // true until executeBindings zeroes it.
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
        // Accepts no variable id and returns false for all of them.
        return false;
    }

    @Override
    public void setSubscribeEntity(@Nullable SubscribeEntity SubscribeEntity) {
        this.subscribeEntity = SubscribeEntity;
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
