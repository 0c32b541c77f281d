/*
 * Turns the inflated settings screen into typed view fields on the superclass. A static table
 * gives each of 30 view ids a slot number. The two-argument constructor has mapBindings collect
 * the views into an array by those slots, and the three-argument constructor casts each slot to
 * its field type. The layout binds no variables, so the only state is a dirty flag: invalidateAll
 * sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports it, all
 * under the instance lock.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BrowserSettingFragmentBindingImpl extends BrowserSettingFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 30 and must match the indices the constructor reads back.
        // Slot 0 is the root LinearLayout, which needs no entry here. Renumbering one entry
        // without its cast below puts the wrong view in a field or throws ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_general_settings, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_search_engines, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_personal_dressing, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_ad_block, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_av_mode, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_read_mode, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_dark_mode, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_browser_gesture, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_disable_tp_forward_tips, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_script_manage, 10);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_remember_psw, 11);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_advanced_setting, 12);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_privacy_settings, 13);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_check_update, 14);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_clear_data, 15);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_restore_default_settings, 16);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_user_guidance, 17);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_user_feedback, 18);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_user_agreement, 19);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_privacy_policy, 20);
        // Entries 21 to 30 are the views that are not cells: the toolbar, two TextViews and seven
        // plain Views. The casts below follow that order.
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.toolbar, 21);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_logout, 22);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_icp, 23);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v1, 24);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v2, 25);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v3, 26);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v4, 27);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v5, 28);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v6, 29);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v7, 30);
    }
    public BrowserSettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 31 covers the root plus the 30 table entries, so every index read
        // below, from 0 to 30, exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    public BrowserSettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange never has
        // anything to handle. The first twenty casts take slots 1 to 20 as cell views.
        // bindings[0], the root, is passed after them, ahead of the toolbar at 21.
        super(bindingComponent, root, 0
            , (com.fm.ui.cell.YaCellView) bindings[1]
            , (com.fm.ui.cell.YaCellView) bindings[2]
            , (com.fm.ui.cell.YaCellView) bindings[3]
            , (com.fm.ui.cell.YaCellView) bindings[4]
            , (com.fm.ui.cell.YaCellView) bindings[5]
            , (com.fm.ui.cell.YaCellView) bindings[6]
            , (com.fm.ui.cell.YaCellView) bindings[7]
            , (com.fm.ui.cell.YaCellView) bindings[8]
            , (com.fm.ui.cell.YaCellView) bindings[9]
            , (com.fm.ui.cell.YaCellView) bindings[10]
            , (com.fm.ui.cell.YaCellView) bindings[11]
            , (com.fm.ui.cell.YaCellView) bindings[12]
            , (com.fm.ui.cell.YaCellView) bindings[13]
            , (com.fm.ui.cell.YaCellView) bindings[14]
            , (com.fm.ui.cell.YaCellView) bindings[15]
            , (com.fm.ui.cell.YaCellView) bindings[16]
            , (com.fm.ui.cell.YaCellView) bindings[17]
            , (com.fm.ui.cell.YaCellView) bindings[18]
            , (com.fm.ui.cell.YaCellView) bindings[19]
            , (com.fm.ui.cell.YaCellView) bindings[20]
            , (android.widget.LinearLayout) bindings[0]
            , (com.fm.ui.toolbar.YaToolbar) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            );
        // The root's tag is cleared, and then setRootTag ties the root view to this binding
        // object.
        this.settingsContainer.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, so that the first pass finds a complete
        // binding. The field initializer has already run at this point, so the flag goes from all
        // ones to 0x1.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the same lock that hasPendingBindings and executeBindings
     * take, then requests the rebind outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and again after each
        // invalidateAll. The locked read sees a clear made on another thread.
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
        // With zero observed fields registered in the constructor, no change can arrive, so
        // nothing is ever rebound from here.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no variables to push into views, so a pass consists only of clearing the flag.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
