/*
 * Declares the six views exposed by the add-JavaScript layout binding: four EditTexts for name,
 * URL, script and remark, a YaToolbar and a TextView named saveText. Each is passed once to the
 * constructor and kept in a final field, so callers can read input from it or attach listeners to
 * it.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserActivityAddJavaScriptBinding extends ViewDataBinding {
  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText urlEdit;

  @NonNull
  public final EditText scriptEdit;

  @NonNull
  public final EditText remarkEdit;

  @NonNull
  public final YaToolbar toolbar;

  @NonNull
  public final TextView saveText;

  public BrowserActivityAddJavaScriptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText nameEdit, EditText urlEdit, EditText scriptEdit,
      EditText remarkEdit, YaToolbar toolbar, TextView saveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEdit = nameEdit;
    this.urlEdit = urlEdit;
    this.scriptEdit = scriptEdit;
    this.remarkEdit = remarkEdit;
    this.toolbar = toolbar;
    this.saveText = saveText;
  }
}
