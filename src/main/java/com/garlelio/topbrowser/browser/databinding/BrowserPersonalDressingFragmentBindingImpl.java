/*
 * Resolves the nine views from the inflated root view through an id-to-slot table, hands them to
 * the abstract parent and keeps the root ConstraintLayout itself. No variable is stored, so the
 * dirty-flag cycle is short. Construction calls invalidateAll, which sets one bit and asks for a
 * rebind. executeBindings later only clears the flags, after which hasPendingBindings reports
 * false.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelio.topbrowser.browser.R;

public class BrowserPersonalDressingFragmentBindingImpl extends BrowserPersonalDressingFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the array that mapBindings returns. Index 0 is kept
        // for the root, so the ids take slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_minimal, 2);
        sViewsWithIds.put(R.id.iv_classic, 3);
        sViewsWithIds.put(R.id.tv_minimal, 4);
        sViewsWithIds.put(R.id.tv_classic, 5);
        sViewsWithIds.put(R.id.cv_wallpaper_topic, 6);
        sViewsWithIds.put(R.id.cv_icon, 7);
        sViewsWithIds.put(R.id.cv_show_search_icon, 8);
        sViewsWithIds.put(R.id.cv_home_add_btn, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BrowserPersonalDressingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at index 0 plus the nine ids above. sIncludes is null, so no
        // included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public BrowserPersonalDressingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters follow field names rather than slot numbers, so each cast picks
        // the slot given to that id in sViewsWithIds. For example, cvHomeAddBtn comes from slot 9
        // and toolbar from slot 1. Changing the table means changing these indexes too.
        super(bindingComponent, root, 0
            , (com.fm.ui.cell.YaCellView) bindings[9]
            , (com.fm.ui.cell.YaCellView) bindings[7]
            , (com.fm.ui.cell.YaCellView) bindings[8]
            , (com.fm.ui.cell.YaCellView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.fm.ui.toolbar.YaToolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs last, once every field is set, because it requests a rebind of this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, so the initial all-ones value becomes 0x1
                // when the constructor calls this.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs, since only executeBindings
            // resets the flags to 0.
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
        // Every change is reported as unhandled because this binding observes no fields; its local
        // field count is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view is written here. Clearing the flags under the same lock is all that marks the
        // rebind as done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
