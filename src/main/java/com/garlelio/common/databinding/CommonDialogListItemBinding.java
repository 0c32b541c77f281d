/*
 * Binding base class for a list row whose only state is a bindable item text string, null until
 * set; it keeps no view references.
 */
package com.garlelio.common.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogListItemBinding extends ViewDataBinding {
  @Bindable
  public String mItemText;

  public CommonDialogListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
