/*
 * Binding base class for one selectable row. It holds the row's selection ImageView, its
 * RelativeLayout root and its name TextView as final non-null fields, and the constructor calls
 * ViewDataBinding before storing them.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogListSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView nameView;

  public CommonDialogListSelectItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView selectIcon, RelativeLayout rootLayout, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectIcon = selectIcon;
    this.rootLayout = rootLayout;
    this.nameView = nameView;
  }
}
