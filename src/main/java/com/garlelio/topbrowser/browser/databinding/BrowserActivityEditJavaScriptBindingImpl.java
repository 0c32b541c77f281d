/*
 * Holds the views of a LinearLayout-rooted layout with six id-tagged children in slots 1 to 6: a
 * TextView, two EditText fields, another TextView, a YaToolbar and a TextView. Construction maps
 * the root into an Object array and hands each slot, cast to its type, to the base class. There
 * are no variables or observed fields, so the binding cycle only sets and clears mDirtyFlags.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BrowserActivityEditJavaScriptBindingImpl extends BrowserActivityEditJavaScriptBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.et_name, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.et_creator, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.et_code, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.et_desc, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.toolbar, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_save, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public BrowserActivityEditJavaScriptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks in the root for the ids in sViewsWithIds and fills a seven-element
        // array, with the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public BrowserActivityEditJavaScriptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 4 (et_name, et_desc) are passed as TextView, so those views need only be
        // TextView subclasses in the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.fm.ui.toolbar.YaToolbar) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one executeBindings pass.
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
        // This layout declares no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
