/*
 * Binds the settings dialog layout: fourteen views with ids are looked up once and handed to the
 * ReaderSettingDialogBinding fields, and the root LinearLayout is kept here. These views are radio
 * buttons and groups, a RecyclerView, a seek bar and a text view. The layout has no variables or
 * observed fields, so binding work comes down to a dirty flag. invalidateAll sets it during
 * construction, executeBindings clears it and hasPendingBindings reports it.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReaderSettingDialogBindingImpl extends ReaderSettingDialogBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so these ids take slots 1 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_anim_scroll, 1);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_anim_slide, 2);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_anim_cover, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_anim_simulation, 4);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_anim_no, 5);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_line_spacing_0, 6);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_line_spacing_1, 7);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_line_spacing_2, 8);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rb_line_spacing_3, 9);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rg_line_spacing, 10);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rg_page_anim, 11);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.rv_color, 12);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.sb_text_size, 13);
        sViewsWithIds.put(com.garlelio.topbrowser.reader.R.id.tv_text_size, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ReaderSettingDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length, the root plus the fourteen views with ids; it has to grow with
        // any id added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ReaderSettingDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. The casts follow the slot numbers in
        // sViewsWithIds, so bindings[1] is the rb_anim_scroll view and bindings[14] the
        // tv_text_size view; a wrong type here throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.RadioGroup) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 and requesting a rebind schedules executeBindings; the lock keeps
                // this write apart from the clear in executeBindings.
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
        // Returns true for any id without storing the value; this class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the count passed to super is 0, so there is
        // no change to react to.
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
