/*
 * Declares the three views that the BrowserAccountPsw layout binding exposes: a YaCellView, a
 * RecyclerView and a YaToolbar. Each is set once in the constructor and held in a final field. The
 * local field count goes to ViewDataBinding unchanged, and subclasses supply the actual views.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.ui.cell.YaCellView;
import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserAccountPswActivityBinding extends ViewDataBinding {
  @NonNull
  public final YaCellView cvRememberPsw;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final YaToolbar toolbar;

  public BrowserAccountPswActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YaCellView cvRememberPsw, RecyclerView recyclerView, YaToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRememberPsw = cvRememberPsw;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
