/*
 * Turns a layout resource id and an inflated root view into the matching binding object for 53
 * layouts of the browser module, and answers the reverse lookups the data-binding library asks of
 * a mapper. A resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a dense
 * internal number from 1 to 53. getDataBinder then picks one of two dispatch methods by that
 * number, and the chosen method checks the root view's tag string before it constructs the
 * binding. getLayoutId goes the other way, from a tag string back to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString names the variable ids held in InnerBrLookup.
 * collectDependencies lists two further mapper instances.
 */
package com.garlelio.topbrowser.browser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelio.topbrowser.browser.databinding.BrowserAccountPswActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserActivityAddJavaScriptBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserActivityEditJavaScriptBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserActivityJavaScriptBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAdBlockFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAdBlockRuleAddDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAdBlockRuleFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAdBlockWhitelistAddDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAdBlockWhitelistFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAddCustomUaDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAdvancedSettingsActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserAvVideoActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserBookmarkEditDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserBookmarkEditFolderDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserBookmarkFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserBookmarkItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserBrowseImageActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserCartoonActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserClearDataActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDialogFoundVideoBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDialogFoundVideoItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDlnaCastActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDlnaScreenDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDownlaodDeleteRemindDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDownloadManagerActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDownloadManagerFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserDownloadManagerItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserEditSubscribeDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserFragmentJavaScriptBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserGeneralSettingsActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserHistoryActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserHistoryItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserIconDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserImageActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserImageFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserImageFragmentItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserOfflinePageFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserPdfViewActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserPersonalDressingFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserPrivacySettingsActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserReadActivityBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserSearchFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserSearchViewItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserSearchViewSuggestionItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserSettingFragmentBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserSniffingDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserSniffingDialogItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserSniffingSuccessTipsBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserTool2DialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserToolDialogBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserToolDialogItemBindingImpl;
import com.garlelio.topbrowser.browser.databinding.BrowserUaDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
 * getDataBinder reads 0 as an unregistered layout. The int constants, the static block, the case
 * labels and the tag strings in InnerLayoutIdLookup describe the same 53 layouts and have to stay
 * in step with one another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * This is the first internal number. If a constant here were 0, its layout would look
   * unregistered in getDataBinder and could never be bound.
   */
  private static final int LAYOUT_BROWSERACCOUNTPSWACTIVITY = 1;

  private static final int LAYOUT_BROWSERACTIVITYADDJAVASCRIPT = 2;

  private static final int LAYOUT_BROWSERACTIVITYEDITJAVASCRIPT = 3;

  private static final int LAYOUT_BROWSERACTIVITYJAVASCRIPT = 4;

  private static final int LAYOUT_BROWSERADBLOCKFRAGMENT = 5;

  private static final int LAYOUT_BROWSERADBLOCKRULEADDDIALOG = 6;

  private static final int LAYOUT_BROWSERADBLOCKRULEFRAGMENT = 7;

  private static final int LAYOUT_BROWSERADBLOCKWHITELISTADDDIALOG = 8;

  private static final int LAYOUT_BROWSERADBLOCKWHITELISTFRAGMENT = 9;

  private static final int LAYOUT_BROWSERADDCUSTOMUADIALOG = 10;

  private static final int LAYOUT_BROWSERADVANCEDSETTINGSACTIVITY = 11;

  private static final int LAYOUT_BROWSERAVVIDEOACTIVITY = 12;

  private static final int LAYOUT_BROWSERBOOKMARKEDITDIALOG = 13;

  private static final int LAYOUT_BROWSERBOOKMARKEDITFOLDERDIALOG = 14;

  private static final int LAYOUT_BROWSERBOOKMARKFRAGMENT = 15;

  private static final int LAYOUT_BROWSERBOOKMARKITEM = 16;

  private static final int LAYOUT_BROWSERBROWSEIMAGEACTIVITY = 17;

  private static final int LAYOUT_BROWSERCARTOONACTIVITY = 18;

  private static final int LAYOUT_BROWSERCLEARDATAACTIVITY = 19;

  private static final int LAYOUT_BROWSERDIALOGFOUNDVIDEO = 20;

  private static final int LAYOUT_BROWSERDIALOGFOUNDVIDEOITEM = 21;

  private static final int LAYOUT_BROWSERDLNACASTACTIVITY = 22;

  private static final int LAYOUT_BROWSERDLNASCREENDIALOG = 23;

  private static final int LAYOUT_BROWSERDOWNLAODDELETEREMINDDIALOG = 24;

  private static final int LAYOUT_BROWSERDOWNLOADMANAGERACTIVITY = 25;

  private static final int LAYOUT_BROWSERDOWNLOADMANAGERFRAGMENT = 26;

  private static final int LAYOUT_BROWSERDOWNLOADMANAGERITEM = 27;

  private static final int LAYOUT_BROWSEREDITSUBSCRIBEDIALOG = 28;

  private static final int LAYOUT_BROWSERFRAGMENT = 29;

  private static final int LAYOUT_BROWSERFRAGMENTJAVASCRIPT = 30;

  private static final int LAYOUT_BROWSERGENERALSETTINGSACTIVITY = 31;

  private static final int LAYOUT_BROWSERHISTORYACTIVITY = 32;

  private static final int LAYOUT_BROWSERHISTORYITEM = 33;

  private static final int LAYOUT_BROWSERICONDIALOG = 34;

  private static final int LAYOUT_BROWSERIMAGEACTIVITY = 35;

  private static final int LAYOUT_BROWSERIMAGEFRAGMENT = 36;

  private static final int LAYOUT_BROWSERIMAGEFRAGMENTITEM = 37;

  private static final int LAYOUT_BROWSEROFFLINEPAGEFRAGMENT = 38;

  private static final int LAYOUT_BROWSERPDFVIEWACTIVITY = 39;

  private static final int LAYOUT_BROWSERPERSONALDRESSINGFRAGMENT = 40;

  private static final int LAYOUT_BROWSERPRIVACYSETTINGSACTIVITY = 41;

  private static final int LAYOUT_BROWSERREADACTIVITY = 42;

  private static final int LAYOUT_BROWSERSEARCHFRAGMENT = 43;

  private static final int LAYOUT_BROWSERSEARCHVIEWITEM = 44;

  private static final int LAYOUT_BROWSERSEARCHVIEWSUGGESTIONITEM = 45;

  private static final int LAYOUT_BROWSERSETTINGFRAGMENT = 46;

  private static final int LAYOUT_BROWSERSNIFFINGDIALOG = 47;

  private static final int LAYOUT_BROWSERSNIFFINGDIALOGITEM = 48;

  private static final int LAYOUT_BROWSERSNIFFINGSUCCESSTIPS = 49;

  /**
   * This is internal number 50, the last one handled by internalGetViewDataBinding0, because (50 -
   * 1) / 50 = 0.
   */
  private static final int LAYOUT_BROWSERTOOL2DIALOG = 50;

  /**
   * This is internal number 51, the first of the second block: (51 - 1) / 50 = 1. Its case
   * therefore lives in internalGetViewDataBinding1 rather than internalGetViewDataBinding0.
   */
  private static final int LAYOUT_BROWSERTOOLDIALOG = 51;

  private static final int LAYOUT_BROWSERTOOLDIALOGITEM = 52;

  /**
   * This is the highest internal number. The value 53 equals the number of entries, which is also
   * the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_BROWSERUADIALOG = 53;

  /**
   * The table maps R.layout resource ids to the internal numbers above. It is public and static,
   * so every instance shares it, and it is filled once by the static block that follows.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Each put pairs one resource id with one internal number. If a pair disagreed with the case
    // labels below, a view would be sent to the wrong case, and its tag check would then throw
    // instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_account_psw_activity, LAYOUT_BROWSERACCOUNTPSWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_activity_add_java_script, LAYOUT_BROWSERACTIVITYADDJAVASCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_activity_edit_java_script, LAYOUT_BROWSERACTIVITYEDITJAVASCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_activity_java_script, LAYOUT_BROWSERACTIVITYJAVASCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_ad_block_fragment, LAYOUT_BROWSERADBLOCKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_ad_block_rule_add_dialog, LAYOUT_BROWSERADBLOCKRULEADDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_ad_block_rule_fragment, LAYOUT_BROWSERADBLOCKRULEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_ad_block_whitelist_add_dialog, LAYOUT_BROWSERADBLOCKWHITELISTADDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_ad_block_whitelist_fragment, LAYOUT_BROWSERADBLOCKWHITELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_add_custom_ua_dialog, LAYOUT_BROWSERADDCUSTOMUADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_advanced_settings_activity, LAYOUT_BROWSERADVANCEDSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_av_video_activity, LAYOUT_BROWSERAVVIDEOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_bookmark_edit_dialog, LAYOUT_BROWSERBOOKMARKEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_bookmark_edit_folder_dialog, LAYOUT_BROWSERBOOKMARKEDITFOLDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_bookmark_fragment, LAYOUT_BROWSERBOOKMARKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_bookmark_item, LAYOUT_BROWSERBOOKMARKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_browse_image_activity, LAYOUT_BROWSERBROWSEIMAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_cartoon_activity, LAYOUT_BROWSERCARTOONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_clear_data_activity, LAYOUT_BROWSERCLEARDATAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_dialog_found_video, LAYOUT_BROWSERDIALOGFOUNDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_dialog_found_video_item, LAYOUT_BROWSERDIALOGFOUNDVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_dlna_cast_activity, LAYOUT_BROWSERDLNACASTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_dlna_screen_dialog, LAYOUT_BROWSERDLNASCREENDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_downlaod_delete_remind_dialog, LAYOUT_BROWSERDOWNLAODDELETEREMINDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_download_manager_activity, LAYOUT_BROWSERDOWNLOADMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_download_manager_fragment, LAYOUT_BROWSERDOWNLOADMANAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_download_manager_item, LAYOUT_BROWSERDOWNLOADMANAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_edit_subscribe_dialog, LAYOUT_BROWSEREDITSUBSCRIBEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_fragment, LAYOUT_BROWSERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_fragment_java_script, LAYOUT_BROWSERFRAGMENTJAVASCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_general_settings_activity, LAYOUT_BROWSERGENERALSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_history_activity, LAYOUT_BROWSERHISTORYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_history_item, LAYOUT_BROWSERHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_icon_dialog, LAYOUT_BROWSERICONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_image_activity, LAYOUT_BROWSERIMAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_image_fragment, LAYOUT_BROWSERIMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_image_fragment_item, LAYOUT_BROWSERIMAGEFRAGMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_offline_page_fragment, LAYOUT_BROWSEROFFLINEPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_pdf_view_activity, LAYOUT_BROWSERPDFVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_personal_dressing_fragment, LAYOUT_BROWSERPERSONALDRESSINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_privacy_settings_activity, LAYOUT_BROWSERPRIVACYSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_read_activity, LAYOUT_BROWSERREADACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_search_fragment, LAYOUT_BROWSERSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_search_view_item, LAYOUT_BROWSERSEARCHVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_search_view_suggestion_item, LAYOUT_BROWSERSEARCHVIEWSUGGESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_setting_fragment, LAYOUT_BROWSERSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_sniffing_dialog, LAYOUT_BROWSERSNIFFINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_sniffing_dialog_item, LAYOUT_BROWSERSNIFFINGDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_sniffing_success_tips, LAYOUT_BROWSERSNIFFINGSUCCESSTIPS);
    // browser_tool_2_dialog gets 50 and browser_tool_dialog gets 51. These neighbouring layouts
    // therefore fall on either side of the block boundary and are handled by different dispatch
    // methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_tool_2_dialog, LAYOUT_BROWSERTOOL2DIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_tool_dialog, LAYOUT_BROWSERTOOLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_tool_dialog_item, LAYOUT_BROWSERTOOLDIALOGITEM);
    // This is the last entry. After the block runs, the table holds 53 pairs, one for each
    // constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browser_ua_dialog, LAYOUT_BROWSERUADIALOG);
  }

  /**
   * Handles internal numbers 1 to 50. For a matching case it builds the binding only when the tag
   * equals "layout/<layout name>_0", and any other tag for that layout raises
   * IllegalArgumentException carrying the received tag. Because equals is called on the string
   * literal and not on tag, a null tag gives false and the exception rather than a
   * NullPointerException. A number outside 1..50 matches no case and falls through to the null
   * return.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the internal number taken from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout
    // resource id.
    switch(internalId) {
      // Example: a view inflated from browser_account_psw_activity arrives here with internalId 1
      // and must carry the tag "layout/browser_account_psw_activity_0".
      case  LAYOUT_BROWSERACCOUNTPSWACTIVITY: {
        // The _0 suffix is part of the expected string, so a tag with the same layout name but a
        // different suffix, such as _1, takes the exception branch below.
        if ("layout/browser_account_psw_activity_0".equals(tag)) {
          return new BrowserAccountPswActivityBindingImpl(component, view);
        }
        // The exception is thrown rather than null returned. A registered layout with a mismatched
        // tag is therefore a hard failure, and the message shows the tag that was actually found.
        throw new IllegalArgumentException("The tag for browser_account_psw_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERACTIVITYADDJAVASCRIPT: {
        if ("layout/browser_activity_add_java_script_0".equals(tag)) {
          return new BrowserActivityAddJavaScriptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_activity_add_java_script is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERACTIVITYEDITJAVASCRIPT: {
        if ("layout/browser_activity_edit_java_script_0".equals(tag)) {
          return new BrowserActivityEditJavaScriptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_activity_edit_java_script is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERACTIVITYJAVASCRIPT: {
        if ("layout/browser_activity_java_script_0".equals(tag)) {
          return new BrowserActivityJavaScriptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_activity_java_script is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERADBLOCKFRAGMENT: {
        if ("layout/browser_ad_block_fragment_0".equals(tag)) {
          return new BrowserAdBlockFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_ad_block_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERADBLOCKRULEADDDIALOG: {
        if ("layout/browser_ad_block_rule_add_dialog_0".equals(tag)) {
          return new BrowserAdBlockRuleAddDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_ad_block_rule_add_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERADBLOCKRULEFRAGMENT: {
        if ("layout/browser_ad_block_rule_fragment_0".equals(tag)) {
          return new BrowserAdBlockRuleFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_ad_block_rule_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERADBLOCKWHITELISTADDDIALOG: {
        if ("layout/browser_ad_block_whitelist_add_dialog_0".equals(tag)) {
          return new BrowserAdBlockWhitelistAddDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_ad_block_whitelist_add_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERADBLOCKWHITELISTFRAGMENT: {
        if ("layout/browser_ad_block_whitelist_fragment_0".equals(tag)) {
          return new BrowserAdBlockWhitelistFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_ad_block_whitelist_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERADDCUSTOMUADIALOG: {
        if ("layout/browser_add_custom_ua_dialog_0".equals(tag)) {
          return new BrowserAddCustomUaDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_add_custom_ua_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERADVANCEDSETTINGSACTIVITY: {
        if ("layout/browser_advanced_settings_activity_0".equals(tag)) {
          return new BrowserAdvancedSettingsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_advanced_settings_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERAVVIDEOACTIVITY: {
        if ("layout/browser_av_video_activity_0".equals(tag)) {
          return new BrowserAvVideoActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_av_video_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERBOOKMARKEDITDIALOG: {
        if ("layout/browser_bookmark_edit_dialog_0".equals(tag)) {
          return new BrowserBookmarkEditDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_bookmark_edit_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERBOOKMARKEDITFOLDERDIALOG: {
        if ("layout/browser_bookmark_edit_folder_dialog_0".equals(tag)) {
          return new BrowserBookmarkEditFolderDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_bookmark_edit_folder_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERBOOKMARKFRAGMENT: {
        if ("layout/browser_bookmark_fragment_0".equals(tag)) {
          return new BrowserBookmarkFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_bookmark_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERBOOKMARKITEM: {
        if ("layout/browser_bookmark_item_0".equals(tag)) {
          return new BrowserBookmarkItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_bookmark_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERBROWSEIMAGEACTIVITY: {
        if ("layout/browser_browse_image_activity_0".equals(tag)) {
          return new BrowserBrowseImageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_browse_image_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERCARTOONACTIVITY: {
        if ("layout/browser_cartoon_activity_0".equals(tag)) {
          return new BrowserCartoonActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_cartoon_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERCLEARDATAACTIVITY: {
        if ("layout/browser_clear_data_activity_0".equals(tag)) {
          return new BrowserClearDataActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_clear_data_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERDIALOGFOUNDVIDEO: {
        if ("layout/browser_dialog_found_video_0".equals(tag)) {
          return new BrowserDialogFoundVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_dialog_found_video is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERDIALOGFOUNDVIDEOITEM: {
        if ("layout/browser_dialog_found_video_item_0".equals(tag)) {
          return new BrowserDialogFoundVideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_dialog_found_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERDLNACASTACTIVITY: {
        if ("layout/browser_dlna_cast_activity_0".equals(tag)) {
          return new BrowserDlnaCastActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_dlna_cast_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERDLNASCREENDIALOG: {
        if ("layout/browser_dlna_screen_dialog_0".equals(tag)) {
          return new BrowserDlnaScreenDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_dlna_screen_dialog is invalid. Received: " + tag);
      }
      // The name browser_downlaod_delete_remind_dialog is spelled the same way in the resource id,
      // in this tag literal and in the binding class. All three have to keep that spelling for the
      // tag check to pass.
      case  LAYOUT_BROWSERDOWNLAODDELETEREMINDDIALOG: {
        if ("layout/browser_downlaod_delete_remind_dialog_0".equals(tag)) {
          return new BrowserDownlaodDeleteRemindDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_downlaod_delete_remind_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERDOWNLOADMANAGERACTIVITY: {
        if ("layout/browser_download_manager_activity_0".equals(tag)) {
          return new BrowserDownloadManagerActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_download_manager_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERDOWNLOADMANAGERFRAGMENT: {
        if ("layout/browser_download_manager_fragment_0".equals(tag)) {
          return new BrowserDownloadManagerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_download_manager_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERDOWNLOADMANAGERITEM: {
        if ("layout/browser_download_manager_item_0".equals(tag)) {
          return new BrowserDownloadManagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_download_manager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSEREDITSUBSCRIBEDIALOG: {
        if ("layout/browser_edit_subscribe_dialog_0".equals(tag)) {
          return new BrowserEditSubscribeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_edit_subscribe_dialog is invalid. Received: " + tag);
      }
      // The check is against exactly "layout/browser_fragment_0". The tag of
      // browser_fragment_java_script starts the same way, but equals compares whole strings, so
      // the two layouts never accept each other's tag.
      case  LAYOUT_BROWSERFRAGMENT: {
        if ("layout/browser_fragment_0".equals(tag)) {
          return new BrowserFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_fragment is invalid. Received: " + tag);
      }
      // browser_fragment_java_script is internal number 30. This check rejects
      // "layout/browser_fragment_0", the valid tag for number 29, so a view tagged for one layout
      // cannot be bound as another.
      case  LAYOUT_BROWSERFRAGMENTJAVASCRIPT: {
        if ("layout/browser_fragment_java_script_0".equals(tag)) {
          return new BrowserFragmentJavaScriptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_fragment_java_script is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERGENERALSETTINGSACTIVITY: {
        if ("layout/browser_general_settings_activity_0".equals(tag)) {
          return new BrowserGeneralSettingsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_general_settings_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERHISTORYACTIVITY: {
        if ("layout/browser_history_activity_0".equals(tag)) {
          return new BrowserHistoryActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_history_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERHISTORYITEM: {
        if ("layout/browser_history_item_0".equals(tag)) {
          return new BrowserHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERICONDIALOG: {
        if ("layout/browser_icon_dialog_0".equals(tag)) {
          return new BrowserIconDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_icon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERIMAGEACTIVITY: {
        if ("layout/browser_image_activity_0".equals(tag)) {
          return new BrowserImageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_image_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERIMAGEFRAGMENT: {
        if ("layout/browser_image_fragment_0".equals(tag)) {
          return new BrowserImageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_image_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERIMAGEFRAGMENTITEM: {
        if ("layout/browser_image_fragment_item_0".equals(tag)) {
          return new BrowserImageFragmentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_image_fragment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSEROFFLINEPAGEFRAGMENT: {
        if ("layout/browser_offline_page_fragment_0".equals(tag)) {
          return new BrowserOfflinePageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_offline_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERPDFVIEWACTIVITY: {
        if ("layout/browser_pdf_view_activity_0".equals(tag)) {
          return new BrowserPdfViewActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_pdf_view_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERPERSONALDRESSINGFRAGMENT: {
        if ("layout/browser_personal_dressing_fragment_0".equals(tag)) {
          return new BrowserPersonalDressingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_personal_dressing_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERPRIVACYSETTINGSACTIVITY: {
        if ("layout/browser_privacy_settings_activity_0".equals(tag)) {
          return new BrowserPrivacySettingsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_privacy_settings_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERREADACTIVITY: {
        if ("layout/browser_read_activity_0".equals(tag)) {
          return new BrowserReadActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_read_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERSEARCHFRAGMENT: {
        if ("layout/browser_search_fragment_0".equals(tag)) {
          return new BrowserSearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERSEARCHVIEWITEM: {
        if ("layout/browser_search_view_item_0".equals(tag)) {
          return new BrowserSearchViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_search_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERSEARCHVIEWSUGGESTIONITEM: {
        if ("layout/browser_search_view_suggestion_item_0".equals(tag)) {
          return new BrowserSearchViewSuggestionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_search_view_suggestion_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERSETTINGFRAGMENT: {
        if ("layout/browser_setting_fragment_0".equals(tag)) {
          return new BrowserSettingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERSNIFFINGDIALOG: {
        if ("layout/browser_sniffing_dialog_0".equals(tag)) {
          return new BrowserSniffingDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_sniffing_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERSNIFFINGDIALOGITEM: {
        if ("layout/browser_sniffing_dialog_item_0".equals(tag)) {
          return new BrowserSniffingDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_sniffing_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERSNIFFINGSUCCESSTIPS: {
        if ("layout/browser_sniffing_success_tips_0".equals(tag)) {
          return new BrowserSniffingSuccessTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_sniffing_success_tips is invalid. Received: " + tag);
      }
      // This is the last case of this method, internal number 50. browser_tool_dialog, at 51, is
      // handled in internalGetViewDataBinding1.
      case  LAYOUT_BROWSERTOOL2DIALOG: {
        if ("layout/browser_tool_2_dialog_0".equals(tag)) {
          return new BrowserTool2DialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_tool_2_dialog is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the 50 cases. getDataBinder passes this null
    // straight back to its caller.
    return null;
  }

  /**
   * The second dispatch block covers internal numbers 51 to 53 and follows the same tag rule as
   * internalGetViewDataBinding0. Any number outside 51..53 returns null.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Internal number 51 reaches this case because (51 - 1) / 50 = 1 in getDataBinder.
      case  LAYOUT_BROWSERTOOLDIALOG: {
        if ("layout/browser_tool_dialog_0".equals(tag)) {
          return new BrowserToolDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_tool_dialog is invalid. Received: " + tag);
      }
      // Internal number 52 must carry "layout/browser_tool_dialog_item_0". The tag of
      // browser_tool_dialog, number 51, would be rejected here.
      case  LAYOUT_BROWSERTOOLDIALOGITEM: {
        if ("layout/browser_tool_dialog_item_0".equals(tag)) {
          return new BrowserToolDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_tool_dialog_item is invalid. Received: " + tag);
      }
      // Internal number 53 is the highest; (53 - 1) / 50 = 1 still routes it to this method.
      case  LAYOUT_BROWSERUADIALOG: {
        if ("layout/browser_ua_dialog_0".equals(tag)) {
          return new BrowserUaDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_ua_dialog is invalid. Received: " + tag);
      }
    }
    // Returned for any internal number other than 51, 52 or 53, including numbers that belong to
    // the first block.
    return null;
  }

  /**
   * Entry point for a single root view. It translates the resource id, rejects a registered layout
   * whose view has no tag, then picks a dispatch method by internal number. It returns whatever
   * that method builds, or lets that method's exception propagate.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 when layoutId was never put in the static block, so the
    // condition below is false for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive internal numbers are dispatched. An unregistered layout skips the tag check
    // entirely and gets null instead of an exception.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered here, so views of other
      // layouts never need to carry a tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout without a tag cannot be compared with its expected tag string. This
        // case is reported as an error instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids are dispatched in blocks of 50.
      switch((localizedLayoutId - 1) / 50) {
        // Example: browser_fragment is internal number 29, and (29 - 1) / 50 = 0 selects this
        // block.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Internal numbers 51, 52 and 53 give 50 / 50, 51 / 50 and 52 / 50, which are all 1 in
        // integer division.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layouts. No block number above 1 can arise while the largest
    // internal number is 53, since (53 - 1) / 50 = 1.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is read only when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id through InnerLayoutIdLookup.sKeys.
   * Both a null tag and an unknown tag give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0 directly, the same value an unknown tag yields below.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/browser_history_item_0" yields R.layout.browser_history_item, while
    // "layout/browser_history_item_1" is not a key and ends as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before the Integer is unboxed into the int result. Without it, a missing
    // key would raise a NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a variable id in InnerBrLookup.sKeys. Ids 0, 1 and 2 give "_all", "item" and "vm",
   * and any other id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, so callers never share or mutate a common instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Entries are added in order, so the data-binding base-adapters mapper comes first in the
    // returned list and the com.garlelio.common mapper second.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelio.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name pairs read by convertBrIdToString. As a static nested class, it fills its
   * table on first access to sKeys, not when the outer class loads.
   */
  public static class InnerBrLookup {
    /**
     * The initial capacity of 3 matches the three puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      // Id 2 is the highest key, so convertBrIdToString(3), or any negative id, returns null.
      sKeys.put(2, "vm");
    }
  }

  /**
   * Maps each expected root-view tag string to its resource id and is read only by getLayoutId.
   * Like InnerBrLookup, it is filled on first access to sKeys.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The map is a HashMap with String keys, so lookups match whole tag strings through equals and
     * hashCode. The capacity of 53 matches the 53 puts below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key is the same literal that the matching case in internalGetViewDataBinding0 or
      // internalGetViewDataBinding1 compares against. Editing a key here without its case, or the
      // reverse, makes getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/browser_account_psw_activity_0", R.layout.browser_account_psw_activity);
      sKeys.put("layout/browser_activity_add_java_script_0", R.layout.browser_activity_add_java_script);
      sKeys.put("layout/browser_activity_edit_java_script_0", R.layout.browser_activity_edit_java_script);
      sKeys.put("layout/browser_activity_java_script_0", R.layout.browser_activity_java_script);
      sKeys.put("layout/browser_ad_block_fragment_0", R.layout.browser_ad_block_fragment);
      sKeys.put("layout/browser_ad_block_rule_add_dialog_0", R.layout.browser_ad_block_rule_add_dialog);
      sKeys.put("layout/browser_ad_block_rule_fragment_0", R.layout.browser_ad_block_rule_fragment);
      sKeys.put("layout/browser_ad_block_whitelist_add_dialog_0", R.layout.browser_ad_block_whitelist_add_dialog);
      sKeys.put("layout/browser_ad_block_whitelist_fragment_0", R.layout.browser_ad_block_whitelist_fragment);
      sKeys.put("layout/browser_add_custom_ua_dialog_0", R.layout.browser_add_custom_ua_dialog);
      sKeys.put("layout/browser_advanced_settings_activity_0", R.layout.browser_advanced_settings_activity);
      sKeys.put("layout/browser_av_video_activity_0", R.layout.browser_av_video_activity);
      sKeys.put("layout/browser_bookmark_edit_dialog_0", R.layout.browser_bookmark_edit_dialog);
      sKeys.put("layout/browser_bookmark_edit_folder_dialog_0", R.layout.browser_bookmark_edit_folder_dialog);
      sKeys.put("layout/browser_bookmark_fragment_0", R.layout.browser_bookmark_fragment);
      sKeys.put("layout/browser_bookmark_item_0", R.layout.browser_bookmark_item);
      sKeys.put("layout/browser_browse_image_activity_0", R.layout.browser_browse_image_activity);
      sKeys.put("layout/browser_cartoon_activity_0", R.layout.browser_cartoon_activity);
      sKeys.put("layout/browser_clear_data_activity_0", R.layout.browser_clear_data_activity);
      sKeys.put("layout/browser_dialog_found_video_0", R.layout.browser_dialog_found_video);
      sKeys.put("layout/browser_dialog_found_video_item_0", R.layout.browser_dialog_found_video_item);
      sKeys.put("layout/browser_dlna_cast_activity_0", R.layout.browser_dlna_cast_activity);
      sKeys.put("layout/browser_dlna_screen_dialog_0", R.layout.browser_dlna_screen_dialog);
      sKeys.put("layout/browser_downlaod_delete_remind_dialog_0", R.layout.browser_downlaod_delete_remind_dialog);
      sKeys.put("layout/browser_download_manager_activity_0", R.layout.browser_download_manager_activity);
      sKeys.put("layout/browser_download_manager_fragment_0", R.layout.browser_download_manager_fragment);
      sKeys.put("layout/browser_download_manager_item_0", R.layout.browser_download_manager_item);
      sKeys.put("layout/browser_edit_subscribe_dialog_0", R.layout.browser_edit_subscribe_dialog);
      sKeys.put("layout/browser_fragment_0", R.layout.browser_fragment);
      sKeys.put("layout/browser_fragment_java_script_0", R.layout.browser_fragment_java_script);
      sKeys.put("layout/browser_general_settings_activity_0", R.layout.browser_general_settings_activity);
      sKeys.put("layout/browser_history_activity_0", R.layout.browser_history_activity);
      sKeys.put("layout/browser_history_item_0", R.layout.browser_history_item);
      sKeys.put("layout/browser_icon_dialog_0", R.layout.browser_icon_dialog);
      sKeys.put("layout/browser_image_activity_0", R.layout.browser_image_activity);
      sKeys.put("layout/browser_image_fragment_0", R.layout.browser_image_fragment);
      sKeys.put("layout/browser_image_fragment_item_0", R.layout.browser_image_fragment_item);
      sKeys.put("layout/browser_offline_page_fragment_0", R.layout.browser_offline_page_fragment);
      sKeys.put("layout/browser_pdf_view_activity_0", R.layout.browser_pdf_view_activity);
      sKeys.put("layout/browser_personal_dressing_fragment_0", R.layout.browser_personal_dressing_fragment);
      sKeys.put("layout/browser_privacy_settings_activity_0", R.layout.browser_privacy_settings_activity);
      sKeys.put("layout/browser_read_activity_0", R.layout.browser_read_activity);
      sKeys.put("layout/browser_search_fragment_0", R.layout.browser_search_fragment);
      sKeys.put("layout/browser_search_view_item_0", R.layout.browser_search_view_item);
      sKeys.put("layout/browser_search_view_suggestion_item_0", R.layout.browser_search_view_suggestion_item);
      sKeys.put("layout/browser_setting_fragment_0", R.layout.browser_setting_fragment);
      sKeys.put("layout/browser_sniffing_dialog_0", R.layout.browser_sniffing_dialog);
      sKeys.put("layout/browser_sniffing_dialog_item_0", R.layout.browser_sniffing_dialog_item);
      sKeys.put("layout/browser_sniffing_success_tips_0", R.layout.browser_sniffing_success_tips);
      // browser_tool_2_dialog and browser_tool_dialog have separate keys that differ only by the
      // "_2" part, so each resolves to its own resource id.
      sKeys.put("layout/browser_tool_2_dialog_0", R.layout.browser_tool_2_dialog);
      sKeys.put("layout/browser_tool_dialog_0", R.layout.browser_tool_dialog);
      sKeys.put("layout/browser_tool_dialog_item_0", R.layout.browser_tool_dialog_item);
      // This is the last of the 53 entries; its layout is internal number 53 in the forward table.
      sKeys.put("layout/browser_ua_dialog_0", R.layout.browser_ua_dialog);
    }
  }
}
