/*
 * Binding base class that gives typed access to one layout's progress bar and its title and
 * content text views. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and keeps the three views in final fields.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonAppUpdatingDialogBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView contentView;

  public CommonAppUpdatingDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, TextView titleView, TextView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.contentView = contentView;
  }
}
