/*
 * Binding base class that exposes a layout's RecyclerView and holds a ListViewModel for the layout
 * to bind against.
 */
package com.garlelio.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelio.common.dialog.list.ListViewModel;

public abstract class CommonDialogListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor leaves this null, and it stays empty until something assigns it.
   */
  @Bindable
  public ListViewModel mViewModel;

  public CommonDialogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
