/*
 * Keeps et_name's text in step with the view model's bookName field. setVariable stores the model
 * and marks bit 0x2, and a change in the observed bookName marks bit 0x1 through onFieldChange.
 * Both lead to executeBindings, which re-registers the current bookName in observer slot 0 and
 * writes its value into the EditText.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.browser.bridge.TypeConstants;

import com.garlelio.topbrowser.reader.dialog.BookNameViewModel;

/** et_name shows viewModel.bookName. */
public class ReaderEditBookNameDialogBindingImpl extends ReaderEditBookNameDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout mboundView0;

  // flag 0: viewModel.bookName; 1: viewModel; 2: invalidate
  private long mDirtyFlags = -1L;

  public ReaderEditBookNameDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ReaderEditBookNameDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is used, for bookName. et_name arrives at slot 1 of the array and is
    // found through its binding tag, since sViewsWithIds is null.
    super(bindingComponent, root, 1, (EditText) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.etName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    if (TypeConstants.viewModel != variableId) return false;
    this.mViewModel = (BookNameViewModel) variable;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(TypeConstants.viewModel);
    super.requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a change to slot 0 of kind TypeConstants.TYPE_FIRST counts; returning true lets the
    // base class schedule a rebind.
    if (localFieldId == 0 && fieldId == TypeConstants.TYPE_FIRST) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and zeroed under the lock, so a change made during the pass sets
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BookNameViewModel viewModel = mViewModel;
    // A null view model gives a null field, so slot 0 is then unregistered and the text is set to
    // null.
    ObservableField<String> bookName = viewModel != null ? viewModel.getBookName() : null;
    if ((dirtyFlags & 0x7L) != 0) {
      updateRegistration(0, bookName);
      TextViewBindingAdapter.setText(etName, bookName != null ? bookName.get() : null);
    }
  }
}
