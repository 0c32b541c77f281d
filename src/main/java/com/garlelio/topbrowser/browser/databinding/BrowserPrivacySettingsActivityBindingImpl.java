/*
 * Maps eleven view slots from the inflated root, hands the ten named views to the parent and keeps
 * the root LinearLayout. A PrivacySettingViewModel can be supplied through setVariable or
 * setViewModel. executeBindings writes nothing to the views, so the flag cycle only moves between
 * 0x2, set by invalidateAll, and 0 after a rebind.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.bridge.TypeConstants;

import com.garlelio.topbrowser.browser.R;

public class BrowserPrivacySettingsActivityBindingImpl extends BrowserPrivacySettingsActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 go to the toolbar and the cells; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cv_location_info_access, 2);
        sViewsWithIds.put(R.id.cv_block_third_parties_cookie, 3);
        sViewsWithIds.put(R.id.cv_save_password, 4);
        sViewsWithIds.put(R.id.cv_request_do_not_track, 5);
        sViewsWithIds.put(R.id.cv_clear_search_history_on_exit, 6);
        sViewsWithIds.put(R.id.cv_clear_cache_on_exit, 7);
        sViewsWithIds.put(R.id.cv_clear_history_on_exit, 8);
        sViewsWithIds.put(R.id.cv_clear_cookie_on_exit, 9);
        sViewsWithIds.put(R.id.cv_clear_web_storage_on_exit, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public BrowserPrivacySettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public BrowserPrivacySettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order, so each index is taken from the id
        // table. For example, cvBlockThirdPartiesCookie is slot 3, cvClearWebStorageOnExit is slot
        // 10 and toolbar is slot 1.
        super(bindingComponent, root, 0
            , (com.fm.ui.cell.YaCellView) bindings[3]
            , (com.fm.ui.cell.YaCellView) bindings[7]
            , (com.fm.ui.cell.YaCellView) bindings[9]
            , (com.fm.ui.cell.YaCellView) bindings[8]
            , (com.fm.ui.cell.YaCellView) bindings[6]
            , (com.fm.ui.cell.YaCellView) bindings[10]
            , (com.fm.ui.cell.YaCellView) bindings[2]
            , (com.fm.ui.cell.YaCellView) bindings[5]
            , (com.fm.ui.cell.YaCellView) bindings[4]
            , (com.fm.ui.toolbar.YaToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, since it schedules a rebind of this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 0x2, overwriting the all-ones start value.
                // hasPendingBindings stays true until executeBindings zeroes them.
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
        // Only the viewModel id is handled. A value of another type fails the cast with
        // ClassCastException, while null passes and clears the field.
        if (TypeConstants.viewModel == variableId) {
            setViewModel((com.garlelio.topbrowser.browser.setting.PrivacySettingViewModel) variable);
        }
        else {
            // Any other id returns false, so the caller knows the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlelio.topbrowser.browser.setting.PrivacySettingViewModel ViewModel) {
        // Stores the reference in the parent's mViewModel field; the views are not touched here.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so every change is
        // reported as unhandled.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the pending state under the lock; no view is updated from the view model.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
