/*
 * Base binding for the edit-book-name dialog. It holds the etName field handed in by the subclass
 * and the bindable mViewModel that the subclass fills in setVariable.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlelio.topbrowser.reader.dialog.BookNameViewModel;

public abstract class ReaderEditBookNameDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @Bindable
  public BookNameViewModel mViewModel;

  public ReaderEditBookNameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
  }
}
