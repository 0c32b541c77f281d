/*
 * Declares the four views of the ad-block layout binding: three YaCellView rows, cvAdBlock,
 * cvAdBlockRule and cvAdBlockWhitelist, plus a YaToolbar. All are final and set once by the
 * constructor, and _localFieldCount is handed to ViewDataBinding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fm.ui.cell.YaCellView;
import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserAdBlockFragmentBinding extends ViewDataBinding {
  @NonNull
  public final YaCellView cvAdBlock;

  @NonNull
  public final YaCellView cvAdBlockRule;

  @NonNull
  public final YaCellView cvAdBlockWhitelist;

  @NonNull
  public final YaToolbar toolbar;

  public BrowserAdBlockFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YaCellView cvAdBlock, YaCellView cvAdBlockRule,
      YaCellView cvAdBlockWhitelist, YaToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAdBlock = cvAdBlock;
    this.cvAdBlockRule = cvAdBlockRule;
    this.cvAdBlockWhitelist = cvAdBlockWhitelist;
    this.toolbar = toolbar;
  }
}
