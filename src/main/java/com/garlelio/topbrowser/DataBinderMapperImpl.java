/*
 * Maps layout resource ids and tag strings to data-binding objects for this module, where only
 * layout_global_degrade is registered, and hands other modules' lookups on through
 * collectDependencies. getLayoutId turns a root view tag into a layout id through
 * InnerLayoutIdLookup. getDataBinder turns that id into local code 1 through layoutCodes, checks
 * the view tag and builds LayoutGlobalDegradeBindingImpl. convertBrIdToString resolves binding
 * variable ids to names through InnerBrLookup. The tag string must be the same in
 * InnerLayoutIdLookup and in the getDataBinder check.
 */
package com.garlelio.topbrowser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelio.topbrowser.databinding.LayoutGlobalDegradeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The single entry maps the layout_global_degrade resource id to code 1. SparseIntArray.get
   * returns 0 for any other id, and both getDataBinder methods treat 0 as not handled here.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(1);

  static {
    layoutCodes.put(R.layout.layout_global_degrade, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Collects five other mappers so that lookups can reach layouts registered outside this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelio.common.DataBinderMapperImpl());
    result.add(new com.garlelio.topbrowser.browser.DataBinderMapperImpl());
    result.add(new com.garlelio.topbrowser.home.DataBinderMapperImpl());
    result.add(new com.garlelio.topbrowser.reader.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1 and 2 give _all, item and vm. Any other id gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.layout_global_degrade gives 1 and goes on to the tag check. Any other
    // layout id gives 0 and falls through to return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal the string registered in InnerLayoutIdLookup exactly. Any other tag
          // throws here instead of returning null.
          if("layout/layout_global_degrade_0".equals(tag)) {
            return new LayoutGlobalDegradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_global_degrade is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value layoutCodes uses for not found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only to fail when it is missing. No binding is
      // built from a view array, so every path that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerLayoutIdLookup {
    public static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/layout_global_degrade_0", R.layout.layout_global_degrade);
    }
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }
}
