/*
 * Binding base class for a layout with title, subtitle, content and hint texts plus confirm and
 * cancel text views, all six stored as final non-null fields. The constructor first hands the
 * binding component, root view and local field count to ViewDataBinding, then assigns each view in
 * the order received.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonGuidanceDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView subtitleView;

  public CommonGuidanceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView contentView, TextView confirmView, TextView cancelView,
      TextView hintView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.contentView = contentView;
    this.confirmView = confirmView;
    this.cancelView = cancelView;
    this.hintView = hintView;
    this.subtitleView = subtitleView;
  }
}
