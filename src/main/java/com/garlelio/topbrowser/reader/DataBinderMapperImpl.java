/*
 * Resolves the reader module's five data-binding layouts to their binding classes. A static block
 * pairs each layout with a code from 1 to 5 in TAGS order and records the tag its root view
 * carries. getDataBinder looks up the code, checks that tag and builds the matching Impl, while
 * getLayoutId answers the reverse question from a tag.
 */
package com.garlelio.topbrowser.reader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelio.topbrowser.reader.databinding.ReaderAutoReadDialogBindingImpl;
import com.garlelio.topbrowser.reader.databinding.ReaderBookChapterActivityBindingImpl;
import com.garlelio.topbrowser.reader.databinding.ReaderEditBookNameDialogBindingImpl;
import com.garlelio.topbrowser.reader.databinding.ReaderListenBookBindingImpl;
import com.garlelio.topbrowser.reader.databinding.ReaderSettingDialogBindingImpl;

import java.util.HashMap;

/** Maps the reader's data-binding layouts to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] TAGS = {"reader_auto_read_dialog", "reader_book_chapter_activity",
      "reader_edit_book_name_dialog", "reader_listen_book", "reader_setting_dialog"};

  private static final SparseIntArray layoutCodes = new SparseIntArray(5);

  private static final HashMap<String, Integer> tagLayouts = new HashMap<>(5);

  static {
    int[] layouts = {R.layout.reader_auto_read_dialog, R.layout.reader_book_chapter_activity,
        R.layout.reader_edit_book_name_dialog, R.layout.reader_listen_book, R.layout.reader_setting_dialog};
    for (int i = 0; i < layouts.length; i++) {
      // Codes start at 1 because SparseIntArray.get returns 0 for a missing key, which
      // getDataBinder treats as a layout it does not handle.
      layoutCodes.put(layouts[i], i + 1);
      tagLayouts.put("layout/" + TAGS[i] + "_0", layouts[i]);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int code = layoutCodes.get(layoutId);
    if (code == 0) {
      return null;
    }
    Object tag = view.getTag();
    // The root tag must name the same layout. For example, reader_listen_book has code 4 and needs
    // the tag layout/reader_listen_book_0; any other tag throws.
    if (!("layout/" + TAGS[code - 1] + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + TAGS[code - 1] + " is invalid. Received: " + tag);
    }
    switch (code) {
      case 1: return new ReaderAutoReadDialogBindingImpl(component, view);
      case 2: return new ReaderBookChapterActivityBindingImpl(component, view);
      case 3: return new ReaderEditBookNameDialogBindingImpl(component, view);
      case 4: return new ReaderListenBookBindingImpl(component, view);
      // Code 5, the setting dialog, is the only code left once the lookup has passed.
      default: return new ReaderSettingDialogBindingImpl(component, view);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer layout = tag == null ? null : tagLayouts.get(tag);
    // A null or unknown tag gives 0.
    return layout == null ? 0 : layout;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
