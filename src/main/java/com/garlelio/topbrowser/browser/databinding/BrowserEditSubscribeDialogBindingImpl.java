/*
 * Fills a layout from an EditSubscribeViewModel: a heading chosen by an add flag, name and website
 * edit fields, and labels for type and time hint. setVm sets bit 0x20, onFieldChange sets bits 0
 * to 4 when one of the model's five ObservableFields changes, and invalidateAll sets 0x40.
 * executeBindings snapshots and clears the flags, then re-registers listeners and writes only the
 * views whose bits are dirty.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.bridge.TypeConstants;

public class BrowserEditSubscribeDialogBindingImpl extends BrowserEditSubscribeDialogBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 10 hold views found by id; slots 0 to 5 are the root and the expression-bound
        // views.
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_subscribe_hint, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.v_type, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.tv_manual_subscribe, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.btn_cancel, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.browser.R.id.btn_confirm, 10);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;

    public BrowserEditSubscribeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public BrowserEditSubscribeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 gives one listener slot per observed field, used as indices 0 to 4
        // by updateRegistration.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.etName.setTag(null);
        this.etWebsite.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Any id other than vm returns false, which tells the caller that this binding has no such
        // variable.
        if (TypeConstants.vm == variableId) {
            setVm((com.garlelio.topbrowser.browser.EditSubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.garlelio.topbrowser.browser.EditSubscribeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every mask in executeBindings, and so is the 0x40 bit from
            // invalidateAll. A new model therefore re-reads all five fields and moves each
            // listener to the new model's field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(TypeConstants.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to bits: 0 add flag, 1 title, 2 url, 3 type, 4 time hint. Events whose fieldId
        // is not TYPE_FIRST, or slots outside 0 to 4, return false and mark nothing. Example: slot
        // 2 sets 1L << 2 = 0x4, which matches mask 0x64 and refreshes etWebsite.
        if (fieldId != TypeConstants.TYPE_FIRST || localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means bits set by changes during binding stay
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlelio.topbrowser.browser.EditSubscribeViewModel vm = mVm;
        java.lang.Boolean vmAddFlag = null;
        java.lang.String vmTitle = null;
        java.lang.String vmUrl = null;
        java.lang.String vmType = null;
        java.lang.String vmTimeHint = null;
        // Each mask joins a field's own bit with 0x20 and 0x40; for example 0x61 = 0x1 | 0x20 |
        // 0x40 for the add flag.
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.ObservableField<java.lang.Boolean> field = vm != null ? vm.getAddFlag() : null;
            // Moves the slot-0 listener to the current field, or drops it when the model or the
            // field is null.
            updateRegistration(0, field);
            vmAddFlag = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = vm != null ? vm.getTitle() : null;
            updateRegistration(1, field);
            vmTitle = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = vm != null ? vm.getUrl() : null;
            updateRegistration(2, field);
            vmUrl = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = vm != null ? vm.getType() : null;
            updateRegistration(3, field);
            vmType = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field = vm != null ? vm.getTimeHint() : null;
            updateRegistration(4, field);
            vmTimeHint = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // A null flag unboxes to false, so the heading shows the edit text unless the flag is
            // true, which selects the add text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidx.databinding.ViewDataBinding.safeUnbox(vmAddFlag) ? "添加订阅" : "编辑订阅");
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Writing the EditText only when its own bit is dirty keeps changes to other fields
            // from overwriting what is typed there.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, vmTitle);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWebsite, vmUrl);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmType);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmTimeHint);
        }
    }
    /**
     * Starts with all bits set, so bindings count as pending even before the constructor's
     * invalidateAll narrows the value to 0x40.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
