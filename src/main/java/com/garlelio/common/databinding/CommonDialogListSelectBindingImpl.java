/*
 * Binds the title, cancel and confirm ObservableFields of a ListViewModel to three TextViews of a
 * selectable list dialog. The RecyclerView is found through the id table at slot 4 and passed to
 * the superclass, but nothing here binds it. setViewModel sets bit 3, each observed field sets its
 * own bit (0 to 2) through onFieldChange, and invalidateAll sets bit 4. executeBindings snapshots
 * and clears the flags, then rewrites only the matching views.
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

import com.garlelio.common.R;
import com.garlelio.common.dialog.list.ListViewModel;

public class CommonDialogListSelectBindingImpl extends CommonDialogListSelectBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;

  // flag 0..2: viewModel.title, cancelText, confirmText; flag 3: viewModel; 4: invalidate
  private long mDirtyFlags = -1L;

  public CommonDialogListSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 counts the root, three tagged text views and the RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CommonDialogListSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields, one for each ObservableField registered in executeBindings.
    super(bindingComponent, root, 3
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView.setTag(null);
    this.cancelView.setTag(null);
    this.confirmView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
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
      setViewModel((ListViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(TypeConstants.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the change id TypeConstants.TYPE_FIRST from a registered field counts; other ids are
    // ignored and reported as not handled.
    if (localFieldId < 3 && fieldId == TypeConstants.TYPE_FIRST) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taken and zeroed under the lock, so a field change during the view updates marks bits for a
    // later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ListViewModel viewModel = mViewModel;
    ObservableField<?>[] fields = new ObservableField<?>[3];
    // A null view model leaves all fields null: registrations are dropped and the three texts are
    // cleared.
    if (viewModel != null) {
      fields[0] = viewModel.getTitle();
      fields[1] = viewModel.getCancelText();
      fields[2] = viewModel.getConfirmText();
    }
    TextView[] views = {titleView, cancelView, confirmView};
    for (int i = 0; i < 3; i++) {
      // 0x18 adds bit 3 (new model) and bit 4 (invalidate) to each view's own bit. Example: a
      // cancelText change sets 0x2, which passes only i=1, since 0x2 & 0x1A is nonzero while 0x2 &
      // 0x19 and 0x2 & 0x1C are zero.
      if ((dirtyFlags & ((1L << i) | 0x18L)) != 0) {
        updateRegistration(i, fields[i]);
        TextViewBindingAdapter.setText(views[i], fields[i] != null ? (CharSequence) fields[i].get() : null);
      }
    }
  }
}
