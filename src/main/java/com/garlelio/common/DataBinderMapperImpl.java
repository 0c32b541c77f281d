/*
 * Maps layout resource IDs to the data-binding classes generated for this module's layouts. A
 * static SparseIntArray turns each R.layout ID into a local number from 1 to 15. getDataBinder
 * switches on that number, checks the root view's tag string and constructs the matching binding.
 * getLayoutId goes the other way, from tag string to R.layout ID, through a HashMap.
 * convertBrIdToString names binding variable IDs, and collectDependencies returns the base
 * adapters mapper alongside this one.
 */
package com.garlelio.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelio.common.databinding.CommonAppCustomSearchEngineBindingImpl;
import com.garlelio.common.databinding.CommonAppUpdatingDialogBindingImpl;
import com.garlelio.common.databinding.CommonDrabeRelBindingImpl;
import com.garlelio.common.databinding.CommonDialogBothInputBindingImpl;
import com.garlelio.common.databinding.CommonDialogConfirmBindingImpl;
import com.garlelio.common.databinding.CommonDialogDownloadBindingImpl;
import com.garlelio.common.databinding.CommonDialogListBindingImpl;
import com.garlelio.common.databinding.CommonDialogListItemBindingImpl;
import com.garlelio.common.databinding.CommonDialogListSelectBindingImpl;
import com.garlelio.common.databinding.CommonDialogListSelectItemBindingImpl;
import com.garlelio.common.databinding.CommonGuidanceDialogBindingImpl;
import com.garlelio.common.databinding.CommonGuidanceSubscribeDialogBindingImpl;
import com.garlelio.common.databinding.CommonToastConfirmBindingImpl;
import com.garlelio.common.databinding.DialogLoadingBindingImpl;
import com.garlelio.common.databinding.VideoDialogTimesSpeedSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 15 with no gaps. None may be 0, because getDataBinder
   * treats 0 from the lookup as an unknown layout.
   */
  private static final int LAYOUT_COMMONAPPCUSTOMSEARCHENGINE = 1;

  private static final int LAYOUT_COMMONAPPUPDATINGDIALOG = 2;

  private static final int LAYOUT_COMMONBOTTOMHINT = 3;

  private static final int LAYOUT_COMMONDIALOGBOTHINPUT = 4;

  private static final int LAYOUT_COMMONDIALOGCONFIRM = 5;

  private static final int LAYOUT_COMMONDIALOGDOWNLOAD = 6;

  private static final int LAYOUT_COMMONDIALOGLIST = 7;

  private static final int LAYOUT_COMMONDIALOGLISTITEM = 8;

  private static final int LAYOUT_COMMONDIALOGLISTSELECT = 9;

  private static final int LAYOUT_COMMONDIALOGLISTSELECTITEM = 10;

  private static final int LAYOUT_COMMONGUIDANCEDIALOG = 11;

  private static final int LAYOUT_COMMONGUIDANCESUBSCRIBEDIALOG = 12;

  private static final int LAYOUT_COMMONTOASTCONFIRM = 13;

  private static final int LAYOUT_DIALOGLOADING = 14;

  private static final int LAYOUT_VIDEODIALOGTIMESSPEEDSETTING = 15;

  /**
   * Keyed by R.layout ID and valued by the local numbers above. The initial capacity of 15 equals
   * the number of entries put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each put pairs a layout resource with its local number. A new layout in this module needs an
    // entry here, a constant above, a case in getDataBinder and a key in InnerLayoutIdLookup, or
    // it will not be bound.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_app_custom_search_engine, LAYOUT_COMMONAPPCUSTOMSEARCHENGINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_app_updating_dialog, LAYOUT_COMMONAPPUPDATINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_bottom_hint, LAYOUT_COMMONBOTTOMHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_both_input, LAYOUT_COMMONDIALOGBOTHINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_confirm, LAYOUT_COMMONDIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_download, LAYOUT_COMMONDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_list, LAYOUT_COMMONDIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_list_item, LAYOUT_COMMONDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_list_select, LAYOUT_COMMONDIALOGLISTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_list_select_item, LAYOUT_COMMONDIALOGLISTSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_guidance_dialog, LAYOUT_COMMONGUIDANCEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_guidance_subscribe_dialog, LAYOUT_COMMONGUIDANCESUBSCRIBEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_toast_confirm, LAYOUT_COMMONTOASTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_dialog_times_speed_setting, LAYOUT_VIDEODIALOGTIMESSPEEDSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout ID from another module gives 0,
    // skips the switch and reaches return null. For example, R.layout.dialog_loading gives 14.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout marker, so a null tag throws here, before any case
      // is tried, instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the exact tag string layout/<name>_0 and otherwise throws
        // IllegalArgumentException showing the tag it got. For local number 14, the tag
        // "layout/dialog_loading_0" returns a new DialogLoadingBindingImpl, and any other string
        // throws.
        case  LAYOUT_COMMONAPPCUSTOMSEARCHENGINE: {
          if ("layout/common_app_custom_search_engine_0".equals(tag)) {
            return new CommonAppCustomSearchEngineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_app_custom_search_engine is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONAPPUPDATINGDIALOG: {
          if ("layout/common_app_updating_dialog_0".equals(tag)) {
            return new CommonAppUpdatingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_app_updating_dialog is invalid. Received: " + tag);
        }
        // Here the common_bottom_hint layout is bound by CommonDrabeRelBindingImpl, so the class
        // name does not follow the layout name as it does in the other cases.
        case  LAYOUT_COMMONBOTTOMHINT: {
          if ("layout/common_bottom_hint_0".equals(tag)) {
            return new CommonDrabeRelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_bottom_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGBOTHINPUT: {
          if ("layout/common_dialog_both_input_0".equals(tag)) {
            return new CommonDialogBothInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_both_input is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGCONFIRM: {
          if ("layout/common_dialog_confirm_0".equals(tag)) {
            return new CommonDialogConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGDOWNLOAD: {
          if ("layout/common_dialog_download_0".equals(tag)) {
            return new CommonDialogDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGLIST: {
          if ("layout/common_dialog_list_0".equals(tag)) {
            return new CommonDialogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGLISTITEM: {
          if ("layout/common_dialog_list_item_0".equals(tag)) {
            return new CommonDialogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGLISTSELECT: {
          if ("layout/common_dialog_list_select_0".equals(tag)) {
            return new CommonDialogListSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_list_select is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGLISTSELECTITEM: {
          if ("layout/common_dialog_list_select_item_0".equals(tag)) {
            return new CommonDialogListSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_list_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONGUIDANCEDIALOG: {
          if ("layout/common_guidance_dialog_0".equals(tag)) {
            return new CommonGuidanceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_guidance_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONGUIDANCESUBSCRIBEDIALOG: {
          if ("layout/common_guidance_subscribe_dialog_0".equals(tag)) {
            return new CommonGuidanceSubscribeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_guidance_subscribe_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTOASTCONFIRM: {
          if ("layout/common_toast_confirm_0".equals(tag)) {
            return new CommonToastConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_toast_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEODIALOGTIMESSPEEDSETTING: {
          if ("layout/video_dialog_times_speed_setting_0".equals(tag)) {
            return new VideoDialogTimesSpeedSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_dialog_times_speed_setting is invalid. Received: " + tag);
        }
      }
    }
    // Every case above either returns or throws, so this is reached only for layout IDs absent
    // from INTERNAL_LAYOUT_ID_LOOKUP. Null signals that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value given for an unknown tag, so callers cannot tell the
    // two apart.
    if (tag == null) {
      return 0;
    }
    // Looks up the full tag string, for example "layout/dialog_loading_0" gives
    // R.layout.dialog_loading. The null check guards the unboxing, because HashMap.get returns
    // null for missing keys.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same rule as the single-view overload, where 0 means a layout unknown to this
    // mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a known layout whose first view has no tag
      // throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so after the tag check every layout returns null below. Layouts
      // of this module are bound only through the single-view overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 leaves room for the one dependency mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new base adapters mapper is created on each call and is the only dependency returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an ID with no entry, so any value outside 0 to 2 yields
    // null. For example, 2 gives "vm".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the binding variable names read by convertBrIdToString, keyed by their IDs 0, 1 and 2.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Reverse table for getLayoutId, with the same 15 layouts as INTERNAL_LAYOUT_ID_LOOKUP. Its keys
   * must match, character for character, the tag strings tested in getDataBinder. Otherwise a tag
   * accepted there would resolve to 0 here.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/common_app_custom_search_engine_0", R.layout.common_app_custom_search_engine);
      sKeys.put("layout/common_app_updating_dialog_0", R.layout.common_app_updating_dialog);
      sKeys.put("layout/common_bottom_hint_0", R.layout.common_bottom_hint);
      sKeys.put("layout/common_dialog_both_input_0", R.layout.common_dialog_both_input);
      sKeys.put("layout/common_dialog_confirm_0", R.layout.common_dialog_confirm);
      sKeys.put("layout/common_dialog_download_0", R.layout.common_dialog_download);
      sKeys.put("layout/common_dialog_list_0", R.layout.common_dialog_list);
      sKeys.put("layout/common_dialog_list_item_0", R.layout.common_dialog_list_item);
      sKeys.put("layout/common_dialog_list_select_0", R.layout.common_dialog_list_select);
      sKeys.put("layout/common_dialog_list_select_item_0", R.layout.common_dialog_list_select_item);
      sKeys.put("layout/common_guidance_dialog_0", R.layout.common_guidance_dialog);
      sKeys.put("layout/common_guidance_subscribe_dialog_0", R.layout.common_guidance_subscribe_dialog);
      sKeys.put("layout/common_toast_confirm_0", R.layout.common_toast_confirm);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/video_dialog_times_speed_setting_0", R.layout.video_dialog_times_speed_setting);
    }
  }
}
