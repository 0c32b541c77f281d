/*
 * Declares the two views of the ad-block rule list layout binding, a RecyclerView and a YaToolbar.
 * Both are set once in the constructor and kept in final fields, and _localFieldCount passes
 * straight to ViewDataBinding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserAdBlockRuleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final YaToolbar toolbar;

  public BrowserAdBlockRuleFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, YaToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
