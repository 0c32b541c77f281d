/*
 * Binding base class that exposes the views of one layout as final non-null fields: a title, an
 * EditText for input, and confirm and cancel text views. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding, then stores each view as
 * received.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonAppCustomSearchEngineBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final TextView cancelView;

  public CommonAppCustomSearchEngineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView confirmView, EditText inputView,
      TextView cancelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.confirmView = confirmView;
    this.inputView = inputView;
    this.cancelView = cancelView;
  }
}
