/*
 * Binding base class that exposes a hint text view and a confirm text view as final non-null
 * fields, each assigned once after the ViewDataBinding constructor runs.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonToastConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView confirmView;

  public CommonToastConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintView, TextView confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintView = hintView;
    this.confirmView = confirmView;
  }
}
