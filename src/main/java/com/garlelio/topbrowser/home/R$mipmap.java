/*
 * Maps each mipmap image name to a fixed int identifier, so other code names an image by a
 * constant rather than a raw number. Every member is a static final int set from a literal, which
 * makes it a compile-time constant that javac copies into each class that reads it. Changing a
 * value here therefore reaches callers only after they are recompiled. Values increase strictly in
 * the sorted string order of the names, so no two names share an int.
 */
package com.garlelio.topbrowser.home;

public final class R$mipmap {
  /**
   * The browser_ entries take the first 65 values of this class, 2131623936 through 2131624000;
   * the count checks out as 2131624000 minus 2131623936 plus one.
   */
  public static final int browser_av_dlna_screen = 2131623936;

  public static final int browser_dlna_screen_loading = 2131623937;

  public static final int browser_dlna_screen_tv = 2131623938;

  public static final int browser_download_empty = 2131623939;

  public static final int browser_ic_add_bookmark = 2131623940;

  public static final int browser_ic_add_folder = 2131623941;

  public static final int browser_ic_add_rule = 2131623942;

  public static final int browser_ic_bookmark = 2131623943;

  public static final int browser_ic_cartoon_loading = 2131623944;

  public static final int browser_ic_cartoon_mode = 2131623945;

  public static final int browser_ic_category = 2131623946;

  public static final int browser_ic_classic_select = 2131623947;

  public static final int browser_ic_classic_unselect = 2131623948;

  public static final int browser_ic_close_full_screen = 2131623949;

  public static final int browser_ic_daytime_mode = 2131623950;

  public static final int browser_ic_download = 2131623951;

  public static final int browser_ic_download_apk = 2131623952;

  public static final int browser_ic_download_audio = 2131623953;

  public static final int browser_ic_download_img = 2131623954;

  public static final int browser_ic_download_pause = 2131623955;

  public static final int browser_ic_download_text = 2131623956;

  public static final int browser_ic_download_unknow = 2131623957;

  public static final int browser_ic_download_video = 2131623958;

  public static final int browser_ic_download_zip = 2131623959;

  public static final int browser_ic_eidt_ua = 2131623960;

  public static final int browser_ic_export_bookmark = 2131623961;

  public static final int browser_ic_folder = 2131623962;

  public static final int browser_ic_full_screen = 2131623963;

  public static final int browser_ic_have_pic_model = 2131623964;

  public static final int browser_ic_history = 2131623965;

  public static final int browser_ic_import_bookmark = 2131623966;

  public static final int browser_ic_menu_edit_hint = 2131623967;

  public static final int browser_ic_menu_handle_down = 2131623968;

  public static final int browser_ic_menu_handle_up = 2131623969;

  public static final int browser_ic_menu_shutdown = 2131623970;

  public static final int browser_ic_minimal_select = 2131623971;

  public static final int browser_ic_minimal_unselect = 2131623972;

  public static final int browser_ic_nav_bookmark = 2131623973;

  public static final int browser_ic_nav_history = 2131623974;

  public static final int browser_ic_nav_home = 2131623975;

  /**
   * browser_ic_no_trace and browser_ic_no_traced are separate entries with adjacent values,
   * 2131623976 and 2131623977, so a one-letter slip between the two names selects the other image
   * and still compiles.
   */
  public static final int browser_ic_no_trace = 2131623976;

  public static final int browser_ic_no_traced = 2131623977;

  public static final int browser_ic_report = 2131623978;

  public static final int browser_ic_rule_update = 2131623979;

  public static final int browser_ic_setting = 2131623980;

  public static final int browser_ic_share = 2131623981;

  public static final int browser_ic_sniffing_download = 2131623982;

  public static final int browser_ic_spell_page = 2131623983;

  public static final int browser_ic_tool_back = 2131623984;

  public static final int browser_ic_tool_download = 2131623985;

  public static final int browser_ic_tool_edit = 2131623986;

  public static final int browser_ic_tool_js = 2131623987;

  public static final int browser_ic_tool_setting = 2131623988;

  public static final int browser_ic_ua_android = 2131623989;

  public static final int browser_ic_ua_ios = 2131623990;

  public static final int browser_ic_ua_pc = 2131623991;

  public static final int browser_ic_user = 2131623992;

  public static final int browser_ic_video_back = 2131623993;

  public static final int browser_ic_video_forward = 2131623994;

  public static final int browser_ic_video_pause = 2131623995;

  public static final int browser_ic_video_play = 2131623996;

  public static final int browser_ic_volume_minus = 2131623997;

  public static final int browser_ic_volume_plus = 2131623998;

  public static final int browser_nav_back = 2131623999;

  public static final int browser_nav_back_disable = 2131624000;

  /**
   * The common_ entries continue the sequence directly, with 50 values from 2131624001, one past
   * the last browser_ value, to 2131624050.
   */
  public static final int common_default_avatar = 2131624001;

  public static final int common_default_search_box = 2131624002;

  public static final int common_ic_case_dlna = 2131624003;

  public static final int common_ic_check = 2131624004;

  public static final int common_ic_copy = 2131624005;

  public static final int common_ic_delete = 2131624006;

  public static final int common_ic_document = 2131624007;

  public static final int common_ic_down = 2131624008;

  public static final int common_ic_edit = 2131624009;

  public static final int common_ic_fast_forword = 2131624010;

  public static final int common_ic_gesture_left = 2131624011;

  public static final int common_ic_gesture_right = 2131624012;

  public static final int common_ic_help = 2131624013;

  public static final int common_ic_incognito_mode = 2131624014;

  public static final int common_ic_loading = 2131624015;

  public static final int common_ic_nav_tool_normal = 2131624016;

  public static final int common_ic_nav_window_normal = 2131624017;

  public static final int common_ic_next = 2131624018;

  public static final int common_ic_qq = 2131624019;

  public static final int common_ic_refresh = 2131624020;

  public static final int common_ic_report = 2131624021;

  public static final int common_ic_scan = 2131624022;

  public static final int common_ic_search_baidu = 2131624023;

  public static final int common_ic_search_bing = 2131624024;

  public static final int common_ic_search_byte = 2131624025;

  public static final int common_ic_search_close = 2131624026;

  public static final int common_ic_search_google = 2131624027;

  public static final int common_ic_search_sm = 2131624028;

  /**
   * common_ic_search_so, common_ic_search_so_gou and common_ic_search_subscribe sort in that order
   * because the shorter prefix comes first and 'o' precedes 'u', giving 2131624029, 2131624030 and
   * 2131624031.
   */
  public static final int common_ic_search_so = 2131624029;

  public static final int common_ic_search_so_gou = 2131624030;

  public static final int common_ic_search_subscribe = 2131624031;

  public static final int common_ic_select = 2131624032;

  public static final int common_ic_select_all = 2131624033;

  public static final int common_ic_switch_kernel = 2131624034;

  public static final int common_ic_unselect = 2131624035;

  public static final int common_ic_up = 2131624036;

  public static final int common_ic_video_close = 2131624037;

  public static final int common_ic_vip = 2131624038;

  public static final int common_ic_warning = 2131624039;

  public static final int common_ic_website = 2131624040;

  public static final int common_ic_wx = 2131624041;

  public static final int common_ic_zfb = 2131624042;

  public static final int common_nav_back_disable = 2131624043;

  public static final int common_nav_forward_disable = 2131624044;

  public static final int common_player_download = 2131624045;

  public static final int common_player_floating_window = 2131624046;

  /**
   * common_rank_1 to common_rank_3 hold the consecutive values 2131624047 to 2131624049 only
   * because their names sort that way. Any code that picks one by adding a rank to common_rank_1
   * depends on no new name sorting between them.
   */
  public static final int common_rank_1 = 2131624047;

  public static final int common_rank_2 = 2131624048;

  public static final int common_rank_3 = 2131624049;

  public static final int common_subscribe_desc = 2131624050;

  /**
   * The home_ entries hold the 35 values 2131624051 through 2131624085.
   */
  public static final int home_bg_connect_exception = 2131624051;

  /**
   * home_bg_subscribe_item_0 to _3 run 2131624052 to 2131624055. For example, item_2 equals item_0
   * plus 2 while these four names stay adjacent in sort order.
   */
  public static final int home_bg_subscribe_item_0 = 2131624052;

  public static final int home_bg_subscribe_item_1 = 2131624053;

  public static final int home_bg_subscribe_item_2 = 2131624054;

  public static final int home_bg_subscribe_item_3 = 2131624055;

  public static final int home_bg_wall_pager = 2131624056;

  public static final int home_ic_add_nav = 2131624057;

  public static final int home_ic_bookmark = 2131624058;

  public static final int home_ic_cloud_sync = 2131624059;

  public static final int home_ic_color_model = 2131624060;

  public static final int home_ic_default_logo = 2131624061;

  public static final int home_ic_download = 2131624062;

  public static final int home_ic_history = 2131624063;

  public static final int home_ic_individuation_logo = 2131624064;

  /**
   * In the sort, home_ic_nav_add_symbol comes before home_ic_nav_added_symbol because '_' (95)
   * sorts before 'e' (101). That gives 2131624066 and 2131624067.
   */
  public static final int home_ic_nav_add = 2131624065;

  public static final int home_ic_nav_add_symbol = 2131624066;

  public static final int home_ic_nav_added_symbol = 2131624067;

  public static final int home_ic_nav_home_focused = 2131624068;

  public static final int home_ic_nav_home_normal = 2131624069;

  public static final int home_ic_nav_more = 2131624070;

  public static final int home_ic_nav_my_focused = 2131624071;

  public static final int home_ic_nav_my_normal = 2131624072;

  public static final int home_ic_nav_subscribe_focused = 2131624073;

  public static final int home_ic_nav_subscribe_normol = 2131624074;

  public static final int home_ic_play_tour = 2131624075;

  public static final int home_ic_round_close = 2131624076;

  public static final int home_ic_scan_close = 2131624077;

  public static final int home_ic_search_box = 2131624078;

  public static final int home_ic_setting = 2131624079;

  public static final int home_ic_tab_back = 2131624080;

  public static final int home_ic_vip = 2131624081;

  public static final int home_ic_wall_pager = 2131624082;

  public static final int home_scan = 2131624083;

  public static final int home_subscribe_empty = 2131624084;

  public static final int home_wall_pager_logo_img = 2131624085;

  /**
   * The ic_ group sorts after home_ because 'i' follows 'h', so its 16 values, 2131624086 through
   * 2131624101, come next.
   */
  public static final int ic_brightness = 2131624086;

  public static final int ic_browser_nav_back = 2131624087;

  public static final int ic_browser_nav_forward = 2131624088;

  public static final int ic_browser_nav_forward_disable = 2131624089;

  public static final int ic_catalogue = 2131624090;

  public static final int ic_daytime = 2131624091;

  public static final int ic_launcher = 2131624092;

  public static final int ic_player_kernel_switch = 2131624093;

  public static final int ic_player_portrait_screen_play = 2131624094;

  public static final int ic_read_aloud = 2131624095;

  public static final int ic_setting = 2131624096;

  public static final int ic_window = 2131624097;

  /**
   * ic_word_spacing_0 to _3 hold the consecutive values 2131624098 to 2131624101, so the digit in
   * each name matches its offset from ic_word_spacing_0 here.
   */
  public static final int ic_word_spacing_0 = 2131624098;

  public static final int ic_word_spacing_1 = 2131624099;

  public static final int ic_word_spacing_2 = 2131624100;

  public static final int ic_word_spacing_3 = 2131624101;

  /**
   * The order is by string, not by the trailing number. launcher10, launcher11 and launcher12 sit
   * between launcher1 (2131624103) and launcher2 (2131624107) and take 2131624104 to 2131624106,
   * so the digit in a launcher name cannot be used to compute its value.
   */
  public static final int launcher0 = 2131624102;

  public static final int launcher1 = 2131624103;

  public static final int launcher10 = 2131624104;

  public static final int launcher11 = 2131624105;

  public static final int launcher12 = 2131624106;

  public static final int launcher2 = 2131624107;

  public static final int launcher3 = 2131624108;

  public static final int launcher4 = 2131624109;

  public static final int launcher5 = 2131624110;

  public static final int launcher6 = 2131624111;

  public static final int launcher7 = 2131624112;

  public static final int launcher8 = 2131624113;

  public static final int launcher9 = 2131624114;

  /**
   * The six reader_ entries span 2131624116 to 2131624121.
   */
  public static final int reader_ic_exit = 2131624116;

  public static final int reader_ic_home = 2131624117;

  public static final int reader_ic_pause = 2131624118;

  public static final int reader_ic_play = 2131624119;

  public static final int reader_ic_play_next = 2131624120;

  public static final int reader_ic_play_prev = 2131624121;

  /**
   * The three ya_ entries, 2131624122 to 2131624124, are the highest values in this class. They
   * stay below every value in the plurals, raw and xml classes, so none of the ints here equals
   * one of those.
   */
  public static final int ya_ic_back = 2131624122;

  public static final int ya_ic_folder = 2131624123;

  public static final int ya_ic_next = 2131624124;

  /**
   * A private constructor on a final class means no instance or subclass can be made from outside,
   * which leaves the static constants as the class's only use.
   */
  private R$mipmap() {}
}
