/*
 * Concrete binding for a layout with a LinearLayout root and one hint view. mapBindings collects
 * the views into a two-slot array, and the second constructor casts the slots into hintView and
 * rootLayout. invalidateAll sets a single dirty flag and requests a rebind; executeBindings only
 * clears it again, and hasPendingBindings reports any nonzero value. setVariable stores nothing.
 */
package com.garlelio.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelio.common.R;

public class CommonDrabeRelBindingImpl extends CommonDrabeRelBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only tv_hint gets an id slot, number 1; slot 0 holds the root, so the array size below is 2.
    sViewsWithIds.put(R.id.tv_hint, 1);
  }
  /**
   * Kept in this class because the base class declares only the hint view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Starts nonzero, so the binding reports pending work from creation onward.
   */
  public long mDirtyFlags = -1L;
  public CommonDrabeRelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public CommonDrabeRelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    // The root has to be cast and stored before its tag is cleared, and setRootTag then attaches
    // this binding to the root view.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so an executeBindings pass runs and resets it to
    // 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings use to write the flag.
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
    // Returning false tells the framework that no observed field change needs a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
