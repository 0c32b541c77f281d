/*
 * Binding base class with no view fields or variables that passes its constructor arguments
 * straight to ViewDataBinding.
 */
package com.garlelio.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogLoadingBinding extends ViewDataBinding {
  public DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
