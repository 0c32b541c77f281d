package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fm.ui.toolbar.YaToolbar;

/**
 * Same shape as the add-script binding, except the name is shown in a TextView instead of an
 * EditText: it is not edited here. The other five views match by name.
 */
public abstract class BrowserActivityEditJavaScriptBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameEdit;

  @NonNull
  public final EditText urlEdit;

  @NonNull
  public final EditText scriptEdit;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final YaToolbar toolbar;

  @NonNull
  public final TextView saveText;

  public BrowserActivityEditJavaScriptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView nameEdit, EditText urlEdit, EditText scriptEdit,
      TextView remarkText, YaToolbar toolbar, TextView saveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEdit = nameEdit;
    this.urlEdit = urlEdit;
    this.scriptEdit = scriptEdit;
    this.remarkText = remarkText;
    this.toolbar = toolbar;
    this.saveText = saveText;
  }
}
