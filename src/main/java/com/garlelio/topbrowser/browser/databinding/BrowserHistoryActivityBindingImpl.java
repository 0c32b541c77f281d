/*
 * Binds the history screen's inflated views to typed fields. mapBindings fills a 10-slot array:
 * slot 0 is the root LinearLayout and slots 1 to 9 are the views named in sViewsWithIds, which the
 * constructor casts and passes to the superclass. Construction ends with invalidateAll, and each
 * later rebind just resets mDirtyFlags, because there are no variables or observed fields.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BrowserHistoryActivityBindingImpl extends BrowserHistoryActivityBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here fix the cast order below: slot 3, et_search, must be an EditText,
        // and slot 4, recycler_view, must be a RecyclerView.
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.toolbar, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_cancel, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.et_search, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.recycler_view, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.ll_edit_or_select_all, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.iv_edit_or_select_all, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_edit_or_select_all, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.ll_clear_or_delete, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_clear_or_delete, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public BrowserHistoryActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the nine mapped ids plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public BrowserHistoryActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed.
        super(bindingComponent, root, 0
            , (com.fm.ui.toolbar.YaToolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's plain tag before setRootTag stores this binding on that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so a rebind never sees an unassigned view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Dirty state is guarded by the instance lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the superclass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the 0x1 set by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept, and the call reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields are registered for observation.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flags, since there are no bound expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
