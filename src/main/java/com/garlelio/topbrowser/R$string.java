/*
 * Holds one int constant per string resource, each an ID that callers hand to the platform's
 * resource lookup instead of the text itself. All values share the high half 0x7f11 and differ
 * only in the low 16 bits. In the shown list those bits start at 0x0000 and rise by one per field,
 * following the byte order of the field names. The class has no methods and no state that changes:
 * it is final, its constructor is private, and every field is a static final int set to a literal.
 * Nothing must be called first; code simply reads a field such as R$string.app_name.
 */
package com.garlelio.topbrowser;

/**
 * Every field is a constant variable in the Java sense. Referencing code therefore gets the number
 * fixed at compile time rather than reading it at run time, and the fields are legal as case
 * labels in a switch over resource IDs.
 */
public final class R$string {
  /**
   * Worked split of the first value, 0x7f110000. The top byte 0x7f is the package byte the
   * platform uses for an application's own resources. The next byte, 0x11, is the type byte shared
   * by every constant here. The low 16 bits, 0x0000, are the entry index. Each following field
   * adds one to the index.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  /**
   * Index 0x0001 falls right after abc_action_bar_home_description because the names first differ
   * at 'h' versus 'u', and 'h' sorts first.
   */
  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  /**
   * abc_capital_off (0x06) precedes abc_capital_on (0x07) because the names part at the second
   * letter, 'f' versus 'n'.
   */
  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  /**
   * The nine abc_menu_*_shortcut_label constants hold indexes 0x08 through 0x10, in word order:
   * alt, ctrl, delete, enter, function, meta, shift, space, sym. Worked count: 0x10 - 0x08 + 1 =
   * 9.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  /**
   * abc_prepend_shortcut_label comes after the abc_menu_ run because 'p' sorts after 'm'. It takes
   * the next free index, 0x11.
   */
  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  /**
   * 0x1a is the last index whose name starts with abc_. The next name, action_download, sorts
   * after it because "ac" follows "ab".
   */
  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * action_download takes 0x1b. It sits between the abc_ and agc_ runs because "ac" sorts after
   * "ab" and before "ag".
   */
  public static final int action_download = 0x7f11001b;

  /**
   * This begins a run of agc_ constants whose names end in a hex-digit string, ordered character
   * by character with digits before uppercase letters. The run spans indexes 0x1c to 0x54, that is
   * 28 to 84, so it holds 84 - 28 + 1 = 57 fields. Each declaration wraps, with its value on the
   * following line. The names are used as they stand.
   */
  public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E =
      0x7f11001c;

  public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 =
      0x7f11001d;

  /**
   * The third agc_ entry follows its neighbours by the second suffix character: "03" sorts before
   * "06", and "06" before "0D", since digit '6' (0x36) sorts before letter 'D' (0x44).
   */
  public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 =
      0x7f11001e;

  public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 =
      0x7f11001f;

  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F =
      0x7f110020;

  public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 =
      0x7f110021;

  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA =
      0x7f110022;

  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E =
      0x7f110023;

  public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 =
      0x7f110024;

  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 =
      0x7f110025;

  public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 =
      0x7f110026;

  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 =
      0x7f110027;

  public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 =
      0x7f110028;

  public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 =
      0x7f110029;

  public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB =
      0x7f11002a;

  public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 =
      0x7f11002b;

  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 =
      0x7f11002c;

  public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B =
      0x7f11002d;

  public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F =
      0x7f11002e;

  public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B =
      0x7f11002f;

  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E =
      0x7f110030;

  public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 =
      0x7f110031;

  public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 =
      0x7f110032;

  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 =
      0x7f110033;

  public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 =
      0x7f110034;

  public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 =
      0x7f110035;

  public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 =
      0x7f110036;

  public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 =
      0x7f110037;

  public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD =
      0x7f110038;

  public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 =
      0x7f110039;

  public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB =
      0x7f11003a;

  public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F =
      0x7f11003b;

  public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 =
      0x7f11003c;

  public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA =
      0x7f11003d;

  public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 =
      0x7f11003e;

  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B =
      0x7f11003f;

  /**
   * Entry 0x40 has the last suffix starting with a digit. The next entry, 0x41, starts with 'A'
   * because every digit character sorts below every uppercase letter.
   */
  public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C =
      0x7f110040;

  public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 =
      0x7f110041;

  public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 =
      0x7f110042;

  public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 =
      0x7f110043;

  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B =
      0x7f110044;

  public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E =
      0x7f110045;

  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC =
      0x7f110046;

  public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D =
      0x7f110047;

  public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 =
      0x7f110048;

  public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 =
      0x7f110049;

  public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E =
      0x7f11004a;

  public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 =
      0x7f11004b;

  public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB =
      0x7f11004c;

  public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 =
      0x7f11004d;

  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F =
      0x7f11004e;

  public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 =
      0x7f11004f;

  public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 =
      0x7f110050;

  public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D =
      0x7f110051;

  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 =
      0x7f110052;

  public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 =
      0x7f110053;

  /**
   * The final agc_ constant, 0x54, closes the run; the next name continues the count at 0x55 with
   * no gap.
   */
  public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 =
      0x7f110054;

  /**
   * album_name_all gets 0x55, which is 85, one past the last agc_ index. It sorts after the agc_
   * names because "al" follows "ag".
   */
  public static final int album_name_all = 0x7f110055;

  public static final int androidx_camera_default_config_provider = 0x7f110056;

  public static final int androidx_startup = 0x7f110057;

  /**
   * The app_ names (0x58 to 0x5c) come before appbar_scrolling_view_behavior, since '_' (0x5F)
   * sorts below 'b' (0x62).
   */
  public static final int app_cancel = 0x7f110058;

  public static final int app_confirm = 0x7f110059;

  public static final int app_copy_tips = 0x7f11005a;

  /**
   * Worked lookup value: app_name is 0x7f11005b, so its entry index is 0x5b, which is 91.
   */
  public static final int app_name = 0x7f11005b;

  public static final int app_share = 0x7f11005c;

  public static final int appbar_scrolling_view_behavior = 0x7f11005d;

  public static final int bottom_sheet_behavior = 0x7f11005e;

  public static final int bottomsheet_action_expand_halfway = 0x7f11005f;

  /**
   * The browser_ run starts here at 0x60, which is 96, and ends at browser_wallpaper_topic, 0x130,
   * which is 304. Its members keep the same name order as the rest of the class.
   */
  public static final int browser_account_psw = 0x7f110060;

  public static final int browser_ad_block = 0x7f110061;

  /**
   * browser_ad_block sorts before browser_ad_block_rule because a name that is a prefix of another
   * sorts first. browser_ad_block_rule then precedes browser_ad_block_whitelist because 'r' sorts
   * before 'w'.
   */
  public static final int browser_ad_block_rule = 0x7f110062;

  public static final int browser_ad_block_whitelist = 0x7f110063;

  public static final int browser_add = 0x7f110064;

  public static final int browser_add_bookmark = 0x7f110065;

  public static final int browser_add_folder = 0x7f110066;

  public static final int browser_add_folder_tips = 0x7f110067;

  public static final int browser_add_navigation = 0x7f110068;

  public static final int browser_add_subscribe = 0x7f110069;

  public static final int browser_added_new_script = 0x7f11006a;

  public static final int browser_advanced_setting = 0x7f11006b;

  public static final int browser_all_image = 0x7f11006c;

  public static final int browser_auto_read_mode = 0x7f11006d;

  public static final int browser_av_mode = 0x7f11006e;

  public static final int browser_big_image = 0x7f11006f;

  public static final int browser_block_advertising = 0x7f110070;

  public static final int browser_block_third_parties_cookie = 0x7f110071;

  public static final int browser_bookmark = 0x7f110072;

  public static final int browser_browser_gesture = 0x7f110073;

  public static final int browser_cancel_account = 0x7f110074;

  public static final int browser_cancel_account_failure = 0x7f110075;

  public static final int browser_cancel_account_success = 0x7f110076;

  public static final int browser_cartoon_mode = 0x7f110077;

  public static final int browser_cast = 0x7f110078;

  public static final int browser_check_update = 0x7f110079;

  /**
   * The clear_ names run from clear_all (0x7a) to clear_web_storage_tips (0x91). Each base name is
   * followed directly by its longer variants, such as clear_cache, then clear_cache_on_exit, then
   * clear_cache_tips.
   */
  public static final int browser_clear_all = 0x7f11007a;

  public static final int browser_clear_all_tips = 0x7f11007b;

  public static final int browser_clear_cache = 0x7f11007c;

  public static final int browser_clear_cache_on_exit = 0x7f11007d;

  public static final int browser_clear_cache_tips = 0x7f11007e;

  public static final int browser_clear_cookie = 0x7f11007f;

  public static final int browser_clear_cookie_on_exit = 0x7f110080;

  public static final int browser_clear_cookie_tips = 0x7f110081;

  public static final int browser_clear_data = 0x7f110082;

  public static final int browser_clear_download = 0x7f110083;

  public static final int browser_clear_download_tips = 0x7f110084;

  public static final int browser_clear_history = 0x7f110085;

  public static final int browser_clear_history_on_exit = 0x7f110086;

  public static final int browser_clear_history_record = 0x7f110087;

  public static final int browser_clear_history_record_tips = 0x7f110088;

  public static final int browser_clear_history_tips = 0x7f110089;

  public static final int browser_clear_input_history = 0x7f11008a;

  public static final int browser_clear_input_history_tips = 0x7f11008b;

  public static final int browser_clear_search_history_on_exit = 0x7f11008c;

  public static final int browser_clear_web_cache = 0x7f11008d;

  public static final int browser_clear_web_cache_tips = 0x7f11008e;

  public static final int browser_clear_web_storage = 0x7f11008f;

  public static final int browser_clear_web_storage_on_exit = 0x7f110090;

  public static final int browser_clear_web_storage_tips = 0x7f110091;

  /**
   * The cleared_ names (0x92 to 0x97) follow every clear_ name because "cleare" differs from
   * "clear_" at the sixth character, where 'e' (0x65) sorts above '_' (0x5F).
   */
  public static final int browser_cleared_cache = 0x7f110092;

  public static final int browser_cleared_cookie = 0x7f110093;

  public static final int browser_cleared_history_record = 0x7f110094;

  public static final int browser_cleared_input_history = 0x7f110095;

  public static final int browser_cleared_web_cache = 0x7f110096;

  public static final int browser_cleared_web_storage = 0x7f110097;

  public static final int browser_close_non_trace_mode = 0x7f110098;

  public static final int browser_close_non_trace_mode_tips = 0x7f110099;

  public static final int browser_confirm_cancel_account = 0x7f11009a;

  public static final int browser_copy_link = 0x7f11009b;

  public static final int browser_copy_tips = 0x7f11009c;

  public static final int browser_curr_last_version = 0x7f11009d;

  public static final int browser_curr_wifi = 0x7f11009e;

  public static final int browser_dark_mode = 0x7f11009f;

  public static final int browser_daytime_mode = 0x7f1100a0;

  public static final int browser_delete_all_downloads = 0x7f1100a1;

  public static final int browser_delete_bookmark = 0x7f1100a2;

  public static final int browser_delete_bookmark_tips = 0x7f1100a3;

  public static final int browser_delete_download = 0x7f1100a4;

  public static final int browser_delete_download_tips = 0x7f1100a5;

  public static final int browser_delete_folder_tips = 0x7f1100a6;

  public static final int browser_delete_history_tips = 0x7f1100a7;

  public static final int browser_delete_navigation = 0x7f1100a8;

  public static final int browser_delete_task_and_file_tips = 0x7f1100a9;

  public static final int browser_delete_task_tips = 0x7f1100aa;

  public static final int browser_desk_icon = 0x7f1100ab;

  public static final int browser_disable_tp_forward_tips = 0x7f1100ac;

  public static final int browser_display_settings = 0x7f1100ad;

  public static final int browser_download_file = 0x7f1100ae;

  public static final int browser_download_image = 0x7f1100af;

  public static final int browser_download_manager = 0x7f1100b0;

  public static final int browser_download_path = 0x7f1100b1;

  public static final int browser_downloading = 0x7f1100b2;

  public static final int browser_edit = 0x7f1100b3;

  public static final int browser_edit_bookmark = 0x7f1100b4;

  public static final int browser_edit_folder = 0x7f1100b5;

  public static final int browser_edit_subscribe = 0x7f1100b6;

  public static final int browser_enable_color_mode = 0x7f1100b7;

  public static final int browser_enable_cookies = 0x7f1100b8;

  public static final int browser_enable_java_script = 0x7f1100b9;

  /**
   * browser_error_downloading_from (0xba) and browser_error_parsing_at (0xbb) keep the same order
   * rule, 'd' before 'p'.
   */
  public static final int browser_error_downloading_from = 0x7f1100ba;

  public static final int browser_error_parsing_at = 0x7f1100bb;

  public static final int browser_export_bookmark = 0x7f1100bc;

  public static final int browser_font_size = 0x7f1100bd;

  public static final int browser_free_copy = 0x7f1100be;

  public static final int browser_full_screen = 0x7f1100bf;

  public static final int browser_general_settings = 0x7f1100c0;

  public static final int browser_graph_free_mode = 0x7f1100c1;

  public static final int browser_have_downloaded = 0x7f1100c2;

  public static final int browser_have_pic_mode = 0x7f1100c3;

  public static final int browser_hide_search_icon = 0x7f1100c4;

  public static final int browser_history = 0x7f1100c5;

  public static final int browser_history_record = 0x7f1100c6;

  public static final int browser_home_add_btn = 0x7f1100c7;

  public static final int browser_ic_bookmark = 0x7f1100c8;

  public static final int browser_ic_home = 0x7f1100c9;

  public static final int browser_ic_multi_window = 0x7f1100ca;

  public static final int browser_ic_refresh = 0x7f1100cb;

  public static final int browser_ic_user = 0x7f1100cc;

  public static final int browser_ic_web_view_back = 0x7f1100cd;

  public static final int browser_ic_web_view_forward = 0x7f1100ce;

  public static final int browser_ic_website = 0x7f1100cf;

  public static final int browser_image_extract = 0x7f1100d0;

  public static final int browser_import_bookmark = 0x7f1100d1;

  public static final int browser_input_bookmark_name = 0x7f1100d2;

  public static final int browser_input_bookmark_website = 0x7f1100d3;

  public static final int browser_java_script = 0x7f1100d4;

  public static final int browser_java_script_empty = 0x7f1100d5;

  public static final int browser_location = 0x7f1100d6;

  public static final int browser_location_info_access = 0x7f1100d7;

  public static final int browser_logout = 0x7f1100d8;

  public static final int browser_logout_success = 0x7f1100d9;

  public static final int browser_logout_tips = 0x7f1100da;

  public static final int browser_manual_subscribe = 0x7f1100db;

  /**
   * The six browser_message_certificate_ constants occupy 0xdc to 0xe1, ordered by their last
   * words: date_invalid, domain_mismatch, expired, invalid, not_yet_valid, untrusted.
   */
  public static final int browser_message_certificate_date_invalid = 0x7f1100dc;

  public static final int browser_message_certificate_domain_mismatch = 0x7f1100dd;

  public static final int browser_message_certificate_expired = 0x7f1100de;

  public static final int browser_message_certificate_invalid = 0x7f1100df;

  public static final int browser_message_certificate_not_yet_valid = 0x7f1100e0;

  public static final int browser_message_certificate_untrusted = 0x7f1100e1;

  public static final int browser_message_insecure_connection = 0x7f1100e2;

  public static final int browser_message_location = 0x7f1100e3;

  public static final int browser_night_mode = 0x7f1100e4;

  public static final int browser_no_download_task = 0x7f1100e5;

  public static final int browser_no_history_record = 0x7f1100e6;

  public static final int browser_non_trace_mode = 0x7f1100e7;

  public static final int browser_non_trace_mode_tips = 0x7f1100e8;

  public static final int browser_offline_page = 0x7f1100e9;

  public static final int browser_offline_page_empty = 0x7f1100ea;

  public static final int browser_open_background_tab = 0x7f1100eb;

  public static final int browser_open_incognito_tab = 0x7f1100ec;

  public static final int browser_open_new_tab = 0x7f1100ed;

  public static final int browser_open_new_window = 0x7f1100ee;

  public static final int browser_pc_mode = 0x7f1100ef;

  public static final int browser_personal_dressing = 0x7f1100f0;

  public static final int browser_play_line = 0x7f1100f1;

  public static final int browser_privacy_policy = 0x7f1100f2;

  public static final int browser_privacy_settings = 0x7f1100f3;

  public static final int browser_pure_mode = 0x7f1100f4;

  public static final int browser_read_mode = 0x7f1100f5;

  public static final int browser_remember_psw = 0x7f1100f6;

  public static final int browser_remove_bookmark = 0x7f1100f7;

  public static final int browser_remove_folder = 0x7f1100f8;

  public static final int browser_remove_from_history = 0x7f1100f9;

  public static final int browser_rename_folder = 0x7f1100fa;

  public static final int browser_rendering_mode = 0x7f1100fb;

  public static final int browser_replace_wv_video = 0x7f1100fc;

  public static final int browser_request_do_not_track = 0x7f1100fd;

  public static final int browser_restore_default_settings = 0x7f1100fe;

  public static final int browser_restore_default_settings_tips = 0x7f1100ff;

  public static final int browser_restore_tab = 0x7f110100;

  public static final int browser_restored_default_settings = 0x7f110101;

  public static final int browser_save = 0x7f110102;

  public static final int browser_save_data = 0x7f110103;

  public static final int browser_save_image = 0x7f110104;

  /**
   * browser_save_image_d (0x105) follows browser_save_image (0x104) by the prefix rule.
   * browser_save_password (0x106) comes next because 'i' sorts before 'p'.
   */
  public static final int browser_save_image_d = 0x7f110105;

  public static final int browser_save_password = 0x7f110106;

  public static final int browser_sc = 0x7f110107;

  public static final int browser_script_downloading = 0x7f110108;

  public static final int browser_script_install = 0x7f110109;

  public static final int browser_script_manage = 0x7f11010a;

  public static final int browser_search = 0x7f11010b;

  /**
   * The search_engine_ names hold 0x10c to 0x113, which is 268 to 275, ordered by engine word.
   * browser_search_engines takes 0x114 because its 's' (0x73) sorts above the '_' that follows
   * "engine" in the others.
   */
  public static final int browser_search_engine_baidu = 0x7f11010c;

  public static final int browser_search_engine_bing = 0x7f11010d;

  public static final int browser_search_engine_byte = 0x7f11010e;

  public static final int browser_search_engine_custom = 0x7f11010f;

  public static final int browser_search_engine_google = 0x7f110110;

  public static final int browser_search_engine_sm = 0x7f110111;

  public static final int browser_search_engine_so = 0x7f110112;

  public static final int browser_search_engine_sogou = 0x7f110113;

  public static final int browser_search_engines = 0x7f110114;

  public static final int browser_search_record = 0x7f110115;

  public static final int browser_select_all = 0x7f110116;

  public static final int browser_setting = 0x7f110117;

  public static final int browser_share = 0x7f110118;

  public static final int browser_sniffing = 0x7f110119;

  public static final int browser_spell_page = 0x7f11011a;

  public static final int browser_ssl_warning_dont_ask_again = 0x7f11011b;

  public static final int browser_starting_download_of = 0x7f11011c;

  public static final int browser_subscribe = 0x7f11011d;

  public static final int browser_subscribe_failure = 0x7f11011e;

  public static final int browser_subscribe_input_title = 0x7f11011f;

  public static final int browser_subscribe_input_url = 0x7f110120;

  public static final int browser_subscribe_success = 0x7f110121;

  public static final int browser_text_encoding = 0x7f110122;

  public static final int browser_title_close_browser = 0x7f110123;

  public static final int browser_title_file_chooser = 0x7f110124;

  public static final int browser_tool_box = 0x7f110125;

  public static final int browser_translate = 0x7f110126;

  /**
   * The three browser_ua_ device names (android, ios, pc) take 0x127 to 0x129. browser_ua_setting
   * and browser_ua_title follow them by letter order.
   */
  public static final int browser_ua_android = 0x7f110127;

  public static final int browser_ua_ios = 0x7f110128;

  public static final int browser_ua_pc = 0x7f110129;

  public static final int browser_ua_setting = 0x7f11012a;

  public static final int browser_ua_title = 0x7f11012b;

  public static final int browser_unknown_size = 0x7f11012c;

  public static final int browser_user_agreement = 0x7f11012d;

  public static final int browser_user_feedback = 0x7f11012e;

  public static final int browser_user_guidance = 0x7f11012f;

  public static final int browser_wallpaper_topic = 0x7f110130;

  /**
   * The brvah_ names start at 0x131, right after browser_wallpaper_topic. They sort after every
   * browser_ name because "brv" follows "bro".
   */
  public static final int brvah_load_complete = 0x7f110131;

  public static final int brvah_load_end = 0x7f110132;

  public static final int brvah_load_failed = 0x7f110133;

  public static final int brvah_loading = 0x7f110134;

  /**
   * button_apply (0x135) comes before button_apply_default (0x136), again by the prefix rule. The
   * other button_ names follow in letter order up to 0x13c.
   */
  public static final int button_apply = 0x7f110135;

  public static final int button_apply_default = 0x7f110136;

  public static final int button_back = 0x7f110137;

  public static final int button_ok = 0x7f110138;

  public static final int button_original = 0x7f110139;

  public static final int button_preview = 0x7f11013a;

  public static final int button_sure = 0x7f11013b;

  public static final int button_sure_default = 0x7f11013c;

  public static final int cannot_download = 0x7f11013d;

  public static final int chapter_list_empty = 0x7f11013e;

  /**
   * character_counter_content_description (0x13f) precedes
   * character_counter_overflowed_content_description (0x140) because 'c' sorts before 'o' at the
   * point where they part.
   */
  public static final int character_counter_content_description = 0x7f11013f;

  public static final int character_counter_overflowed_content_description = 0x7f110140;

  public static final int character_counter_pattern = 0x7f110141;

  public static final int chip_text = 0x7f110142;

  public static final int clear_text_end_icon_content_description = 0x7f110143;

  public static final int common_complete = 0x7f110144;

  public static final int common_copy = 0x7f110145;

  public static final int common_delete = 0x7f110146;

  public static final int common_hint = 0x7f110147;

  public static final int content = 0x7f110148;

  public static final int copy = 0x7f110149;

  /**
   * The crop_image_ names span 0x14a to 0x151. The activity_ entries come before the menu_
   * entries, and menu_flip precedes menu_flip_horizontally and menu_flip_vertically by the prefix
   * rule.
   */
  public static final int crop_image_activity_no_permissions = 0x7f11014a;

  public static final int crop_image_activity_title = 0x7f11014b;

  public static final int crop_image_menu_crop = 0x7f11014c;

  public static final int crop_image_menu_flip = 0x7f11014d;

  public static final int crop_image_menu_flip_horizontally = 0x7f11014e;

  public static final int crop_image_menu_flip_vertically = 0x7f11014f;

  public static final int crop_image_menu_rotate_left = 0x7f110150;

  public static final int crop_image_menu_rotate_right = 0x7f110151;

  public static final int data_loading = 0x7f110152;

  public static final int debug_activity_data_binding_warning = 0x7f110153;

  public static final int debug_fragment_data_binding_warning = 0x7f110154;

  public static final int define_roundedimageview = 0x7f110155;

  /**
   * The dkplayer_ names cover 0x156 to 0x15d. dkplayer_lock_tip (0x158) sorts before
   * dkplayer_locked (0x159) because '_' is below 'e' at the fifth character.
   */
  public static final int dkplayer_continue_play = 0x7f110156;

  public static final int dkplayer_error_message = 0x7f110157;

  public static final int dkplayer_lock_tip = 0x7f110158;

  public static final int dkplayer_locked = 0x7f110159;

  public static final int dkplayer_replay = 0x7f11015a;

  public static final int dkplayer_retry = 0x7f11015b;

  public static final int dkplayer_unlocked = 0x7f11015c;

  public static final int dkplayer_wifi_tip = 0x7f11015d;

  public static final int download_no_sdcard_dlg_msg = 0x7f11015e;

  public static final int download_no_sdcard_dlg_title = 0x7f11015f;

  public static final int download_pending = 0x7f110160;

  public static final int download_sdcard_busy_dlg_msg = 0x7f110161;

  public static final int download_sdcard_busy_dlg_title = 0x7f110162;

  public static final int empty_text = 0x7f110163;

  public static final int error_file_type = 0x7f110164;

  public static final int error_get_book_info = 0x7f110165;

  public static final int error_get_chapter_list = 0x7f110166;

  public static final int error_get_content = 0x7f110167;

  public static final int error_get_data = 0x7f110168;

  public static final int error_get_web_content = 0x7f110169;

  public static final int error_icon_content_description = 0x7f11016a;

  public static final int error_load_msg = 0x7f11016b;

  public static final int error_load_toc = 0x7f11016c;

  public static final int error_no_source = 0x7f11016d;

  public static final int error_no_video_activity = 0x7f11016e;

  public static final int error_over_count = 0x7f11016f;

  public static final int error_over_count_default = 0x7f110170;

  public static final int error_over_original_count = 0x7f110171;

  public static final int error_over_original_size = 0x7f110172;

  public static final int error_over_quality = 0x7f110173;

  public static final int error_read_file = 0x7f110174;

  public static final int error_type_conflict = 0x7f110175;

  public static final int error_under_quality = 0x7f110176;

  /**
   * The nine exo_download_ constants hold 0x177 to 0x17f. Worked check: 0x17f - 0x177 + 1 = 9,
   * matching completed, description, downloading, failed, notification_channel_name, paused,
   * paused_for_network, paused_for_wifi and removing.
   */
  public static final int exo_download_completed = 0x7f110177;

  public static final int exo_download_description = 0x7f110178;

  public static final int exo_download_downloading = 0x7f110179;

  public static final int exo_download_failed = 0x7f11017a;

  public static final int exo_download_notification_channel_name = 0x7f11017b;

  public static final int exo_download_paused = 0x7f11017c;

  public static final int exo_download_paused_for_network = 0x7f11017d;

  public static final int exo_download_paused_for_wifi = 0x7f11017e;

  public static final int exo_download_removing = 0x7f11017f;

  public static final int expand_button_title = 0x7f110180;

  public static final int exposed_dropdown_menu_content_description = 0x7f110181;

  public static final int fab_transformation_scrim_behavior = 0x7f110182;

  public static final int fab_transformation_sheet_behavior = 0x7f110183;

  /**
   * The fragment_adblock_ names run from 0x184 to 0x198. Within each topic, the _key, _summary and
   * _title variants appear in that letter order; for example aa_enabled_key is 0x185,
   * aa_enabled_summary 0x186 and aa_enabled_title 0x187.
   */
  public static final int fragment_adblock_general_separator = 0x7f110184;

  public static final int fragment_adblock_settings_aa_enabled_key = 0x7f110185;

  public static final int fragment_adblock_settings_aa_enabled_summary = 0x7f110186;

  public static final int fragment_adblock_settings_aa_enabled_title = 0x7f110187;

  public static final int fragment_adblock_settings_add_domain = 0x7f110188;

  public static final int fragment_adblock_settings_al_key = 0x7f110189;

  public static final int fragment_adblock_settings_al_title = 0x7f11018a;

  public static final int fragment_adblock_settings_allowed_connection_type = 0x7f11018b;

  /**
   * allowed_connection_type (0x18b) is followed by its _all, _key, _wifi and _wifi_non_metered
   * variants at 0x18c to 0x18f, each sorted by the characters after the shared stem.
   */
  public static final int fragment_adblock_settings_allowed_connection_type_all = 0x7f11018c;

  public static final int fragment_adblock_settings_allowed_connection_type_key = 0x7f11018d;

  public static final int fragment_adblock_settings_allowed_connection_type_wifi = 0x7f11018e;

  /**
   * This declaration wraps onto two lines. Its value, 0x7f11018f, is still the next index after
   * the _wifi entry, so the line break has no effect on numbering.
   */
  public static final int fragment_adblock_settings_allowed_connection_type_wifi_non_metered =
      0x7f11018f;

  public static final int fragment_adblock_settings_enabled_key = 0x7f110190;

  public static final int fragment_adblock_settings_enabled_summary = 0x7f110191;

  public static final int fragment_adblock_settings_enabled_title = 0x7f110192;

  public static final int fragment_adblock_settings_filter_lists_key = 0x7f110193;

  public static final int fragment_adblock_settings_filter_lists_summary = 0x7f110194;

  public static final int fragment_adblock_settings_filter_lists_title = 0x7f110195;

  public static final int fragment_adblock_settings_general_title = 0x7f110196;

  public static final int fragment_adblock_settings_wl_domains = 0x7f110197;

  public static final int fragment_adblock_settings_wl_summary = 0x7f110198;

  /**
   * hide is 0x199. The two longer hide_ names follow at 0x19a and 0x19b by the prefix rule, before
   * the hms_ names at 0x19c.
   */
  public static final int hide = 0x7f110199;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11019a;

  public static final int hide_when_status_bar_show = 0x7f11019b;

  /**
   * The hms_ constants take 0x19c to 0x1a1 and are used as they stand.
   */
  public static final int hms_apk_not_installed_hints = 0x7f11019c;

  public static final int hms_bindfaildlg_message = 0x7f11019d;

  public static final int hms_bindfaildlg_title = 0x7f11019e;

  public static final int hms_confirm = 0x7f11019f;

  public static final int hms_is_spoof = 0x7f1101a0;

  public static final int hms_spoof_hints = 0x7f1101a1;

  /**
   * The home_ run goes from home_add_from_website at 0x1a2, which is 418, to home_zfb at 0x1d3,
   * which is 467. Short names such as home_d_t and home_wx sit wherever their characters place
   * them.
   */
  public static final int home_add_from_website = 0x7f1101a2;

  public static final int home_add_navigation = 0x7f1101a3;

  public static final int home_add_to_nav = 0x7f1101a4;

  public static final int home_after_login_sync = 0x7f1101a5;

  public static final int home_avatar = 0x7f1101a6;

  public static final int home_avatar_frame = 0x7f1101a7;

  public static final int home_bookmark = 0x7f1101a8;

  public static final int home_cloud_sync = 0x7f1101a9;

  public static final int home_cloud_sync_hint = 0x7f1101aa;

  public static final int home_complete = 0x7f1101ab;

  public static final int home_d_t = 0x7f1101ac;

  public static final int home_dark_icon = 0x7f1101ad;

  public static final int home_delete = 0x7f1101ae;

  public static final int home_delete_s_subscribe_tips = 0x7f1101af;

  public static final int home_delete_subscribe_tips = 0x7f1101b0;

  public static final int home_download_management = 0x7f1101b1;

  public static final int home_edit = 0x7f1101b2;

  public static final int home_edit_navigation = 0x7f1101b3;

  public static final int home_history = 0x7f1101b4;

  public static final int home_input_navigation_name = 0x7f1101b5;

  public static final int home_input_navigation_website = 0x7f1101b6;

  public static final int home_just_now_sync = 0x7f1101b7;

  public static final int home_logo = 0x7f1101b8;

  public static final int home_member = 0x7f1101b9;

  public static final int home_member_tips = 0x7f1101ba;

  public static final int home_my_subscribe = 0x7f1101bb;

  public static final int home_nickname = 0x7f1101bc;

  public static final int home_nickname_input = 0x7f1101bd;

  public static final int home_not_login = 0x7f1101be;

  public static final int home_pay = 0x7f1101bf;

  public static final int home_pay_explain = 0x7f1101c0;

  public static final int home_pay_tour_newest = 0x7f1101c1;

  public static final int home_pay_tour_rank = 0x7f1101c2;

  public static final int home_pay_way = 0x7f1101c3;

  public static final int home_perfect_info = 0x7f1101c4;

  public static final int home_play_tour = 0x7f1101c5;

  public static final int home_play_tour_desc = 0x7f1101c6;

  public static final int home_play_tour_rank = 0x7f1101c7;

  public static final int home_price_title = 0x7f1101c8;

  public static final int home_rule = 0x7f1101c9;

  public static final int home_search = 0x7f1101ca;

  public static final int home_search_box = 0x7f1101cb;

  public static final int home_search_record = 0x7f1101cc;

  public static final int home_select_need_delete_subscribe = 0x7f1101cd;

  public static final int home_subscribe_empty_tips = 0x7f1101ce;

  public static final int home_update = 0x7f1101cf;

  public static final int home_wall_pager = 0x7f1101d0;

  public static final int home_white_icon = 0x7f1101d1;

  public static final int home_wx = 0x7f1101d2;

  public static final int home_zfb = 0x7f1101d3;

  public static final int icon_content_description = 0x7f1101d4;

  public static final int item_view_role_description = 0x7f1101d5;

  /**
   * The nine library_roundedimageview_ constants take 0x1d6 to 0x1de. Their mixed-case suffixes
   * are compared one character at a time, so authorWebsite follows author by the prefix rule, and
   * libraryDescription, libraryName, libraryVersion and libraryWebsite sort by their capital
   * letters D, N, V, W.
   */
  public static final int library_roundedimageview_author = 0x7f1101d6;

  public static final int library_roundedimageview_authorWebsite = 0x7f1101d7;

  public static final int library_roundedimageview_isOpenSource = 0x7f1101d8;

  public static final int library_roundedimageview_libraryDescription = 0x7f1101d9;

  public static final int library_roundedimageview_libraryName = 0x7f1101da;

  public static final int library_roundedimageview_libraryVersion = 0x7f1101db;

  public static final int library_roundedimageview_libraryWebsite = 0x7f1101dc;

  public static final int library_roundedimageview_licenseId = 0x7f1101dd;

  public static final int library_roundedimageview_repositoryLink = 0x7f1101de;

  /**
   * login alone gets 0x1df, ahead of every login_ variant, since a shorter name that is a prefix
   * of another sorts first.
   */
  public static final int login = 0x7f1101df;

  public static final int login_get_verification_code = 0x7f1101e0;

  public static final int login_get_verification_code_tips = 0x7f1101e1;

  public static final int login_phone_num = 0x7f1101e2;

  public static final int login_resend_verification_code = 0x7f1101e3;

  public static final int login_success = 0x7f1101e4;

  public static final int login_third_party = 0x7f1101e5;

  public static final int login_verification_code = 0x7f1101e6;

  /**
   * The material_ names span 0x1e7 to 0x1f5. The material_timepicker_ entries are last in that run
   * because 't' follows 'c', 'h', 'm' and 's'.
   */
  public static final int material_clock_display_divider = 0x7f1101e7;

  public static final int material_clock_toggle_content_description = 0x7f1101e8;

  public static final int material_hour_selection = 0x7f1101e9;

  public static final int material_hour_suffix = 0x7f1101ea;

  public static final int material_minute_selection = 0x7f1101eb;

  public static final int material_minute_suffix = 0x7f1101ec;

  public static final int material_slider_range_end = 0x7f1101ed;

  public static final int material_slider_range_start = 0x7f1101ee;

  public static final int material_timepicker_am = 0x7f1101ef;

  public static final int material_timepicker_clock_mode_description = 0x7f1101f0;

  public static final int material_timepicker_hour = 0x7f1101f1;

  public static final int material_timepicker_minute = 0x7f1101f2;

  public static final int material_timepicker_pm = 0x7f1101f3;

  public static final int material_timepicker_select_time = 0x7f1101f4;

  public static final int material_timepicker_text_input_mode_description = 0x7f1101f5;

  /**
   * The mtrl_ names begin at 0x1f6, which is 502, and continue through the mtrl_picker_ entries to
   * 0x218.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1101f6;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1101f7;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101f8;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101f9;

  public static final int mtrl_picker_a11y_next_month = 0x7f1101fa;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1101fb;

  public static final int mtrl_picker_announce_current_selection = 0x7f1101fc;

  public static final int mtrl_picker_cancel = 0x7f1101fd;

  public static final int mtrl_picker_confirm = 0x7f1101fe;

  public static final int mtrl_picker_date_header_selected = 0x7f1101ff;

  /**
   * Worked carry: mtrl_picker_date_header_selected is 0x1ff (511) and this entry is 0x200 (512).
   * The index crosses into a new hundreds-of-hex value, but the top half 0x7f11 stays the same
   * because the count stays within the low 16 bits.
   */
  public static final int mtrl_picker_date_header_title = 0x7f110200;

  public static final int mtrl_picker_date_header_unselected = 0x7f110201;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f110202;

  public static final int mtrl_picker_invalid_format = 0x7f110203;

  public static final int mtrl_picker_invalid_format_example = 0x7f110204;

  public static final int mtrl_picker_invalid_format_use = 0x7f110205;

  public static final int mtrl_picker_invalid_range = 0x7f110206;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f110207;

  public static final int mtrl_picker_out_of_range = 0x7f110208;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110209;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f11020a;

  public static final int mtrl_picker_range_header_selected = 0x7f11020b;

  public static final int mtrl_picker_range_header_title = 0x7f11020c;

  public static final int mtrl_picker_range_header_unselected = 0x7f11020d;

  public static final int mtrl_picker_save = 0x7f11020e;

  public static final int mtrl_picker_text_input_date_hint = 0x7f11020f;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110210;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110211;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f110212;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f110213;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f110214;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110215;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110216;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110217;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110218;

  public static final int nav_app_bar_navigate_up_description = 0x7f110219;

  public static final int nav_app_bar_open_drawer_description = 0x7f11021a;

  /**
   * The three net_error_ constants hold 0x21b to 0x21d. The digits in their names are compared as
   * characters, so 10001, 10002 and 10003 follow each other by their last digit.
   */
  public static final int net_error_10001 = 0x7f11021b;

  public static final int net_error_10002 = 0x7f11021c;

  public static final int net_error_10003 = 0x7f11021d;

  public static final int next_chapter = 0x7f11021e;

  public static final int no_book = 0x7f11021f;

  public static final int no_next_page = 0x7f110220;

  public static final int no_prev_page = 0x7f110221;

  public static final int not_set = 0x7f110222;

  public static final int password_toggle_content_description = 0x7f110223;

  /**
   * The path_password_ names take 0x224 to 0x227. The eye entries come before strike_through
   * because 'e' sorts before 's'.
   */
  public static final int path_password_eye = 0x7f110224;

  public static final int path_password_eye_mask_strike_through = 0x7f110225;

  public static final int path_password_eye_mask_visible = 0x7f110226;

  public static final int path_password_strike_through = 0x7f110227;

  public static final int pause = 0x7f110228;

  public static final int photo_grid_capture = 0x7f110229;

  public static final int pick_image_intent_chooser_title = 0x7f11022a;

  public static final int preference_copied = 0x7f11022b;

  public static final int previous_chapter = 0x7f11022c;

  public static final int problem_download = 0x7f11022d;

  public static final int problem_location_download = 0x7f11022e;

  public static final int push_cat_body = 0x7f11022f;

  public static final int push_cat_head = 0x7f110230;

  /**
   * read_aloud (0x231) precedes read_aloud_pause, read_aloud_s, read_aloud_t and read_aloud_timer.
   * The last two are ordered by the prefix rule, so t comes before timer.
   */
  public static final int read_aloud = 0x7f110231;

  public static final int read_aloud_pause = 0x7f110232;

  public static final int read_aloud_s = 0x7f110233;

  public static final int read_aloud_t = 0x7f110234;

  public static final int read_aloud_timer = 0x7f110235;

  public static final int reader_auto_page_speed = 0x7f110236;

  public static final int reader_bg_color = 0x7f110237;

  public static final int reader_exit_auto_page = 0x7f110238;

  public static final int reader_exit_listen_book = 0x7f110239;

  public static final int reader_flip_anim = 0x7f11023a;

  public static final int reader_input_book_name = 0x7f11023b;

  public static final int reader_line_spacing = 0x7f11023c;

  /**
   * The five reader_page_anim_ constants hold 0x23d to 0x241 in the order cover, no, scroll,
   * simulation, slide. scroll precedes simulation because 'c' sorts before 'i'.
   */
  public static final int reader_page_anim_cover = 0x7f11023d;

  public static final int reader_page_anim_no = 0x7f11023e;

  public static final int reader_page_anim_scroll = 0x7f11023f;

  public static final int reader_page_anim_simulation = 0x7f110240;

  public static final int reader_page_anim_slide = 0x7f110241;

  public static final int reader_text_size = 0x7f110242;

  public static final int reader_tts_init_failed = 0x7f110243;

  public static final int reader_web_home = 0x7f110244;

  public static final int resume = 0x7f110245;

  public static final int search_menu_title = 0x7f110246;

  public static final int select_end = 0x7f110247;

  public static final int select_start = 0x7f110248;

  public static final int set_timer = 0x7f110249;

  public static final int show = 0x7f11024a;

  public static final int start = 0x7f11024b;

  /**
   * status_bar_notification_info_overflow gets 0x24c, between start (0x24b) and stop (0x24d),
   * because "sta" sorts before "sto" and "star" before "stat".
   */
  public static final int status_bar_notification_info_overflow = 0x7f11024c;

  public static final int stop = 0x7f11024d;

  public static final int summary_collapsed_preference_list = 0x7f11024e;

  public static final int toc_updateing = 0x7f11024f;

  /**
   * v7_preference_off (0x250) and v7_preference_on (0x251) fall after toc_updateing because 'v'
   * follows 't'. Between themselves they are ordered 'f' before 'n'.
   */
  public static final int v7_preference_off = 0x7f110250;

  public static final int v7_preference_on = 0x7f110251;

  public static final int web_service = 0x7f110252;

  /**
   * Last constant: index 0x253, which is 595, the highest in this class.
   */
  public static final int wrong_format = 0x7f110253;

  /**
   * Being private, this constructor leaves no way to create an instance from outside the class,
   * and nothing inside creates one. Together with final, this means only the static constants are
   * ever used.
   */
  private R$string() {}
}
