/*
 * Binding base class that exposes a single hint TextView as a final non-null field, set after the
 * ViewDataBinding super call.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDrabeRelBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintView;

  public CommonDrabeRelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintView = hintView;
  }
}
