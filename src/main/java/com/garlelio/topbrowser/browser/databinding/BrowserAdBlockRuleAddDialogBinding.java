/*
 * Declares the four views of the ad-block rule add dialog binding: title and tip TextViews, an
 * EditText for the rule, and a confirm TextView. Each is set once in the constructor and kept
 * final, so callers can read the entered rule and attach the confirm action.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BrowserAdBlockRuleAddDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final EditText ruleEdit;

  @NonNull
  public final TextView confirmText;

  public BrowserAdBlockRuleAddDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, TextView tipText, EditText ruleEdit,
      TextView confirmText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.tipText = tipText;
    this.ruleEdit = ruleEdit;
    this.confirmText = confirmText;
  }
}
