/*
 * Binding base class for a selectable list layout. It holds a RecyclerView plus title, cancel and
 * confirm text views as final non-null fields, each set once in the constructor after the
 * ViewDataBinding super call.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelio.common.dialog.list.ListViewModel;

public abstract class CommonDialogListSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  /**
   * A bindable ListViewModel slot that stays null until assigned, because the constructor does not
   * touch it.
   */
  @Bindable
  public ListViewModel mViewModel;

  public CommonDialogListSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView titleView, TextView cancelView,
      TextView confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }
}
