/*
 * Binds a layout whose root is a ConstraintLayout and which has twenty identified child views,
 * giving each child a typed field but binding no data to any of them. The constructor that takes
 * only the root lets mapBindings walk the view tree into a 21-slot array, using sViewsWithIds to
 * choose the slot for each id. The second constructor then casts those slots into the superclass
 * fields. Rebinding is only bookkeeping: invalidateAll sets one dirty bit, hasPendingBindings
 * reports it, and executeBindings clears it without touching a view.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeNavigationFragmentBindingImpl extends HomeNavigationFragmentBinding {

    /**
     * There are no included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * take slots 1 through 20 and the array needs 21 entries.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.btn_complete, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.btn_delete, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.cl_edit, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.et_name, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.et_url, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.fl_search, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.gesture_rl, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_alpha_bg, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_bg, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_logo, 10);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_scan, 11);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_search_box, 12);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_search_engine, 13);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.iv_website_name, 14);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.recycler_view, 15);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_title_, 16);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_title_tips, 17);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.tv_website, 18);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.v_name, 19);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.v_website, 20);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeNavigationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 must equal the highest slot in sViewsWithIds plus one, or a mapped view
        // would have no room in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the array filled by mapBindings. Each cast relies on the view in that slot having the
     * listed type: slot 7 must be a NavGestureView and slot 13 a RoundedImageView, or a
     * ClassCastException is thrown. The 0 tells the base class that no observable fields are
     * watched.
     */
    public HomeNavigationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.garlelio.topbrowser.home.view.NavGestureView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            );
        // Slot 0 is the root view itself, which has no entry in sViewsWithIds, so it gets its own
        // field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has located it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty at construction so a first pass is scheduled; with nothing
        // bound, that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this object's lock, here and in
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag stays non-zero from construction or invalidateAll until the next
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing the value, since this binding holds no
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, so there is never a change to handle here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the dirty flag and sets no view property, so hasPendingBindings becomes
        // false after one pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
