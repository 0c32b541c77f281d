/*
 * Abstract data-binding class for the bookmark screen that holds final references to its toolbar,
 * list and four action rows. A concrete subclass locates these views and passes them up through
 * the single constructor, so they are fixed for the life of the binding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserBookmarkActivityBinding extends ViewDataBinding {

  public final LinearLayout llAddBookmark;

  public final LinearLayout llAddFolder;

  public final LinearLayout llExport;

  public final LinearLayout llImport;

  public final RecyclerView recyclerView;

  public final YaToolbar toolbar;

  /**
   * Views are matched by parameter position, so a subclass must pass the four rows in the order
   * add bookmark, add folder, export, import.
   */
  public BrowserBookmarkActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llAddBookmark, LinearLayout llAddFolder,
      LinearLayout llExport, LinearLayout llImport, RecyclerView recyclerView, YaToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddBookmark = llAddBookmark;
    this.llAddFolder = llAddFolder;
    this.llExport = llExport;
    this.llImport = llImport;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
