/*
 * Binds the four observable texts of a ConfirmDialogViewModel (title, content, cancel and confirm)
 * to the four TextViews of a confirm dialog. Changes arrive by two routes: setViewModel marks the
 * model bit and asks for a rebind, and each observed ObservableField marks its own bit through
 * onFieldChange. executeBindings takes and clears the flags, registers the fields again and
 * rewrites only the views whose bits are set.
 */
package com.garlelio.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.browser.bridge.TypeConstants;

import com.garlelio.common.dialog.confirm.ConfirmDialogViewModel;

public class CommonDialogConfirmBindingImpl extends CommonDialogConfirmBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout mboundView0;

  // flag 0..3: viewModel.title, content, cancelText, confirmText; flag 4: viewModel; 5: invalidate
  private long mDirtyFlags = -1L;

  public CommonDialogConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the root and four text views; with no id table they are found through their layout
    // binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CommonDialogConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 local fields: slot i holds the i-th ObservableField registered in executeBindings.
    super(bindingComponent, root, 4
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView.setTag(null);
    this.messageView.setTag(null);
    this.cancelView.setTag(null);
    this.confirmView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (TypeConstants.viewModel == variableId) {
      setViewModel((ConfirmDialogViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ConfirmDialogViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(TypeConstants.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId < 4 && fieldId == TypeConstants.TYPE_FIRST) {
      synchronized(this) {
        // Only the change id TypeConstants.TYPE_FIRST counts; a change to field 2 (cancelText)
        // sets bit 0x4.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Read and clear in one locked step, so a change that arrives while views are written sets
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ConfirmDialogViewModel viewModel = mViewModel;
    ObservableField<?>[] fields = new ObservableField<?>[4];
    // With a null view model every field stays null, so updateRegistration drops old listeners and
    // all four texts become null.
    if (viewModel != null) {
      fields[0] = viewModel.getTitle();
      fields[1] = viewModel.getContent();
      fields[2] = viewModel.getCancelText();
      fields[3] = viewModel.getConfirmText();
    }
    TextView[] views = {titleView, messageView, cancelView, confirmView};
    for (int i = 0; i < 4; i++) {
      // A view updates when its own field changed or when bit 4 (new model) or bit 5 (invalidate)
      // is set. Example: dirtyFlags 0x4 passes only i=2, since 0x4 & 0x34 is nonzero while 0x4 &
      // 0x31 is zero.
      if ((dirtyFlags & ((1L << i) | 0x30L)) != 0) {
        updateRegistration(i, fields[i]);
        TextViewBindingAdapter.setText(views[i], fields[i] != null ? (CharSequence) fields[i].get() : null);
      }
    }
  }
}
