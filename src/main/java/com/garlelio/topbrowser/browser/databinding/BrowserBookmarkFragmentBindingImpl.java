/*
 * Builds the screen's binding from an inflated tree by slotting twelve views, root included, into
 * an array and passing eleven of them up as typed fields. A static table maps each view id to its
 * slot. mapBindings fills the array from that table, and the constructor casts each slot, resets
 * the root's tag, stores the binding on the root and marks it dirty. Rebinding has no expressions
 * to run: the lock-guarded mDirtyFlags is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BrowserBookmarkFragmentBindingImpl extends BrowserBookmarkFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 stays for the root, so the eleven ids take 1 to 11, and the array size passed to
        // mapBindings is 11 + 1 = 12. For example, R.id.recycler_view maps to slot 7, which the
        // constructor casts to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.toolbar, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.ll_edit, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_cancel, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.et_search, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_all_select, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_delete, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.recycler_view, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.ll_add_bookmark, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.ll_add_folder, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.ll_import, 10);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.ll_export, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public BrowserBookmarkFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Raising the highest slot in the table requires raising this count to match, since the
        // array holds indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public BrowserBookmarkFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot types must agree with the layout: slot 1 is cast to YaToolbar and slot 7 to
        // RecyclerView, and a different view class there throws ClassCastException at
        // construction.
        super(bindingComponent, root, 0
            , (com.fm.ui.toolbar.YaToolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root's view tag once mapping has read the tree.
        this.mboundView0.setTag(null);
        // Records this binding on the root so the base class can look it up from that view.
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones, because it ran
        // right after the super constructor. This call narrows it to 1 and requests the first
        // rebind.
        invalidateAll();
    }

    /**
     * Writes the flag under the instance lock, then schedules the rebind after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, because only that method sets the flag to
     * 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is declared for this layout, so any id gets true and is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Observed field count is 0, so no field change can mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no data-driven views, the rebind reduces to clearing the flags.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
