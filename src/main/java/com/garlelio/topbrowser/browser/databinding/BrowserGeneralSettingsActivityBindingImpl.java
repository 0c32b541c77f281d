/*
 * Binds the general settings screen's inflated views to typed fields. mapBindings walks the root
 * view and fills a 16-slot array: slot 0 is the root LinearLayout, and slots 1 to 15 hold the
 * fourteen YaCellView rows and the YaToolbar, found through sViewsWithIds. The constructor hands
 * those slots to the superclass in a fixed order and then marks itself dirty. With no variables
 * and no observed fields, a rebind only clears mDirtyFlags.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BrowserGeneralSettingsActivityBindingImpl extends BrowserGeneralSettingsActivityBinding {

    /**
     * Null means no included layouts, so mapBindings builds no nested bindings for this tree.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, and each slot number must match a
        // cast in the three-argument constructor: for example cv_font_size goes to slot 6, which
        // is cast to YaCellView and passed as the sixth view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_cancel_account, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_download_path, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_enable_color_mode, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_enable_cookies, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_enable_java_script, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_font_size, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_graph_free_mode, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_open_new_window, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_pure_mode, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_rendering_mode, 10);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_replace_wv_video, 11);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_restore_tab, 12);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_save_data, 13);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.cv_text_encoding, 14);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.toolbar, 15);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public BrowserGeneralSettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 16 is the 15 mapped ids plus slot 0 for the root, so it must stay above
        // the highest slot number used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public BrowserGeneralSettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the binding observes nothing, which is why onFieldChange below
        // always returns false.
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
            , (com.fm.ui.toolbar.YaToolbar) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain view tag once mapBindings has read it, before setRootTag records
        // this binding on the same root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that every view field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this instance's lock, so invalidation and
        // rebinding on different threads see one consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the superclass to run executeBindings later, and that call clears the flag set just
        // above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the constructor's invalidateAll until executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every id and value gets true back.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
