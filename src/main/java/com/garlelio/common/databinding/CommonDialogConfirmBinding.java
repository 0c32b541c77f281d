/*
 * Binding base class for a layout with title, message, cancel and confirm text views. The
 * constructor stores the four views in final fields after ViewDataBinding receives the component,
 * root and local field count.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlelio.common.dialog.confirm.ConfirmDialogViewModel;

public abstract class CommonDialogConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView messageView;

  /**
   * A bindable, reassignable slot; the constructor never sets it, so it stays null until assigned.
   */
  @Bindable
  public ConfirmDialogViewModel mViewModel;

  public CommonDialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView cancelView, TextView confirmView, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.messageView = messageView;
  }
}
