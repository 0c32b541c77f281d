/*
 * Concrete binding for a layout with a FrameLayout root, a hint text and a confirm text.
 * mapBindings collects the three views into an array, and the second constructor casts them into
 * the base fields and rootLayout. A single dirty flag tracks pending work: invalidateAll sets it
 * to 1 and requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports
 * whether it is nonzero. No variables or observed fields feed the layout.
 */
package com.garlelio.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelio.common.R;

public class CommonToastConfirmBindingImpl extends CommonToastConfirmBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_hint goes to slot 1 and tv_confirm to slot 2; slot 0 is the root FrameLayout.
    sViewsWithIds.put(R.id.tv_hint, 1);
    sViewsWithIds.put(R.id.tv_confirm, 2);
  }
  /**
   * Declared here because the base class holds only the hint and confirm views.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Any nonzero value means pending; the starting -1 counts as pending until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;
  public CommonToastConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the array size: the root plus the two mapped text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public CommonToastConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    return false;
  }

  @Override
  public void executeBindings() {
    // Resetting the flag is the whole binding pass, because the layout has no expressions to
    // evaluate.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
