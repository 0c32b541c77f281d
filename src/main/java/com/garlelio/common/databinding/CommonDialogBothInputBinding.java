/*
 * Binding base class for a layout with two labelled input fields and a confirm text view, each
 * exposed as a final non-null field. A subclass passes in views it has already found in the
 * layout. The constructor forwards the component, root and local field count to ViewDataBinding
 * before storing the five references, which never change afterwards.
 */
package com.garlelio.common.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogBothInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView confirmButton;

  public CommonDialogBothInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText firstInput, EditText secondInput, TextView firstLabel,
      TextView secondLabel, TextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.confirmButton = confirmButton;
  }
}
