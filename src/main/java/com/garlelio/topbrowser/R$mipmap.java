/*
 * Supplies int IDs for the app's mipmap image resources, which platform resource calls accept to
 * load the matching image. Each ID packs a package byte, a type byte and an entry index as
 * 0xPPTTEEEE, so every constant here shares the prefix 0x7f0e and differs only in the low 16 bits.
 * Entry indices run upward from 0x0000 without gaps, in the text order of the names. The class
 * holds no state and no methods and serves only as a namespace of constants.
 */
package com.garlelio.topbrowser;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated, and
 * every member is reached as R$mipmap.name. Each field is a static final int set from a constant,
 * so the Java language treats it as a constant variable whose value is copied into any class that
 * reads it. Editing a number here therefore has no effect on already compiled callers until they
 * are rebuilt.
 */
public final class R$mipmap {
    /**
     * First entry, index 0x0000. In decimal 0x7f0e0000 is 127 × 16777216 + 14 × 65536 =
     * 2131623936, which stays a positive int because the top byte 0x7f is below 0x80.
     */
    public static final int browser_av_dlna_screen = 0x7f0e0000;
    public static final int browser_dlna_screen_loading = 0x7f0e0001;
    public static final int browser_dlna_screen_tv = 0x7f0e0002;
    public static final int browser_download_empty = 0x7f0e0003;
    public static final int browser_ic_add_bookmark = 0x7f0e0004;
    public static final int browser_ic_add_folder = 0x7f0e0005;
    public static final int browser_ic_add_rule = 0x7f0e0006;
    public static final int browser_ic_bookmark = 0x7f0e0007;
    public static final int browser_ic_cartoon_loading = 0x7f0e0008;
    public static final int browser_ic_cartoon_mode = 0x7f0e0009;
    public static final int browser_ic_category = 0x7f0e000a;
    public static final int browser_ic_classic_select = 0x7f0e000b;
    public static final int browser_ic_classic_unselect = 0x7f0e000c;
    public static final int browser_ic_close_full_screen = 0x7f0e000d;
    public static final int browser_ic_daytime_mode = 0x7f0e000e;
    public static final int browser_ic_download = 0x7f0e000f;
    public static final int browser_ic_download_apk = 0x7f0e0010;
    public static final int browser_ic_download_audio = 0x7f0e0011;
    public static final int browser_ic_download_img = 0x7f0e0012;
    public static final int browser_ic_download_pause = 0x7f0e0013;
    public static final int browser_ic_download_text = 0x7f0e0014;
    public static final int browser_ic_download_unknow = 0x7f0e0015;
    public static final int browser_ic_download_video = 0x7f0e0016;
    public static final int browser_ic_download_zip = 0x7f0e0017;
    public static final int browser_ic_eidt_ua = 0x7f0e0018;
    public static final int browser_ic_export_bookmark = 0x7f0e0019;
    public static final int browser_ic_folder = 0x7f0e001a;
    public static final int browser_ic_full_screen = 0x7f0e001b;
    public static final int browser_ic_have_pic_model = 0x7f0e001c;
    public static final int browser_ic_history = 0x7f0e001d;
    public static final int browser_ic_import_bookmark = 0x7f0e001e;
    public static final int browser_ic_menu_edit_hint = 0x7f0e001f;
    public static final int browser_ic_menu_handle_down = 0x7f0e0020;
    public static final int browser_ic_menu_handle_up = 0x7f0e0021;
    public static final int browser_ic_menu_shutdown = 0x7f0e0022;
    public static final int browser_ic_minimal_select = 0x7f0e0023;
    public static final int browser_ic_minimal_unselect = 0x7f0e0024;
    public static final int browser_ic_nav_bookmark = 0x7f0e0025;
    public static final int browser_ic_nav_history = 0x7f0e0026;
    public static final int browser_ic_nav_home = 0x7f0e0027;
    public static final int browser_ic_no_trace = 0x7f0e0028;
    public static final int browser_ic_no_traced = 0x7f0e0029;
    public static final int browser_ic_report = 0x7f0e002a;
    public static final int browser_ic_rule_update = 0x7f0e002b;
    public static final int browser_ic_setting = 0x7f0e002c;
    public static final int browser_ic_share = 0x7f0e002d;
    public static final int browser_ic_sniffing_download = 0x7f0e002e;
    public static final int browser_ic_spell_page = 0x7f0e002f;
    public static final int browser_ic_tool_back = 0x7f0e0030;
    public static final int browser_ic_tool_download = 0x7f0e0031;
    public static final int browser_ic_tool_edit = 0x7f0e0032;
    public static final int browser_ic_tool_js = 0x7f0e0033;
    public static final int browser_ic_tool_setting = 0x7f0e0034;
    public static final int browser_ic_ua_android = 0x7f0e0035;
    public static final int browser_ic_ua_ios = 0x7f0e0036;
    public static final int browser_ic_ua_pc = 0x7f0e0037;
    public static final int browser_ic_user = 0x7f0e0038;
    public static final int browser_ic_video_back = 0x7f0e0039;
    public static final int browser_ic_video_forward = 0x7f0e003a;
    public static final int browser_ic_video_pause = 0x7f0e003b;
    public static final int browser_ic_video_play = 0x7f0e003c;
    public static final int browser_ic_volume_minus = 0x7f0e003d;
    public static final int browser_ic_volume_plus = 0x7f0e003e;
    /**
     * A name that is a prefix of another sorts directly before it, so browser_nav_back takes 0x3f
     * and browser_nav_back_disable follows at 0x40.
     */
    public static final int browser_nav_back = 0x7f0e003f;
    public static final int browser_nav_back_disable = 0x7f0e0040;
    /**
     * The common_ entries continue straight on from the browser_ ones, 0x40 then 0x41, because
     * ordering is by the whole name as text; a prefix does not start its own numbered block.
     */
    public static final int common_default_avatar = 0x7f0e0041;
    public static final int common_default_search_box = 0x7f0e0042;
    public static final int common_ic_case_dlna = 0x7f0e0043;
    public static final int common_ic_check = 0x7f0e0044;
    public static final int common_ic_copy = 0x7f0e0045;
    public static final int common_ic_delete = 0x7f0e0046;
    public static final int common_ic_document = 0x7f0e0047;
    public static final int common_ic_down = 0x7f0e0048;
    public static final int common_ic_edit = 0x7f0e0049;
    public static final int common_ic_fast_forword = 0x7f0e004a;
    public static final int common_ic_gesture_left = 0x7f0e004b;
    public static final int common_ic_gesture_right = 0x7f0e004c;
    public static final int common_ic_help = 0x7f0e004d;
    public static final int common_ic_incognito_mode = 0x7f0e004e;
    public static final int common_ic_loading = 0x7f0e004f;
    public static final int common_ic_nav_tool_normal = 0x7f0e0050;
    public static final int common_ic_nav_window_normal = 0x7f0e0051;
    public static final int common_ic_next = 0x7f0e0052;
    public static final int common_ic_qq = 0x7f0e0053;
    public static final int common_ic_refresh = 0x7f0e0054;
    public static final int common_ic_report = 0x7f0e0055;
    public static final int common_ic_scan = 0x7f0e0056;
    public static final int common_ic_search_baidu = 0x7f0e0057;
    public static final int common_ic_search_bing = 0x7f0e0058;
    public static final int common_ic_search_byte = 0x7f0e0059;
    public static final int common_ic_search_close = 0x7f0e005a;
    public static final int common_ic_search_google = 0x7f0e005b;
    public static final int common_ic_search_sm = 0x7f0e005c;
    public static final int common_ic_search_so = 0x7f0e005d;
    public static final int common_ic_search_so_gou = 0x7f0e005e;
    public static final int common_ic_search_subscribe = 0x7f0e005f;
    public static final int common_ic_select = 0x7f0e0060;
    public static final int common_ic_select_all = 0x7f0e0061;
    public static final int common_ic_switch_kernel = 0x7f0e0062;
    public static final int common_ic_unselect = 0x7f0e0063;
    public static final int common_ic_up = 0x7f0e0064;
    public static final int common_ic_video_close = 0x7f0e0065;
    public static final int common_ic_vip = 0x7f0e0066;
    public static final int common_ic_warning = 0x7f0e0067;
    public static final int common_ic_website = 0x7f0e0068;
    public static final int common_ic_wx = 0x7f0e0069;
    public static final int common_ic_zfb = 0x7f0e006a;
    public static final int common_nav_back_disable = 0x7f0e006b;
    public static final int common_nav_forward_disable = 0x7f0e006c;
    public static final int common_player_download = 0x7f0e006d;
    public static final int common_player_floating_window = 0x7f0e006e;
    /**
     * The three rank IDs are consecutive, 0x6f to 0x71, only because their names sort next to each
     * other. An entry whose name sorted between them, such as common_rank_10, would shift the
     * later values, so each must be referred to by name rather than by adding to common_rank_1.
     */
    public static final int common_rank_1 = 0x7f0e006f;
    public static final int common_rank_2 = 0x7f0e0070;
    public static final int common_rank_3 = 0x7f0e0071;
    public static final int common_subscribe_desc = 0x7f0e0072;
    public static final int home_bg_connect_exception = 0x7f0e0073;
    /**
     * The four subscribe item backgrounds take 0x74 to 0x77 in the order of their final digit. The
     * spacing holds only while no other name sorts between them.
     */
    public static final int home_bg_subscribe_item_0 = 0x7f0e0074;
    public static final int home_bg_subscribe_item_1 = 0x7f0e0075;
    public static final int home_bg_subscribe_item_2 = 0x7f0e0076;
    public static final int home_bg_subscribe_item_3 = 0x7f0e0077;
    public static final int home_bg_wall_pager = 0x7f0e0078;
    public static final int home_ic_add_nav = 0x7f0e0079;
    public static final int home_ic_bookmark = 0x7f0e007a;
    public static final int home_ic_cloud_sync = 0x7f0e007b;
    public static final int home_ic_color_model = 0x7f0e007c;
    public static final int home_ic_default_logo = 0x7f0e007d;
    public static final int home_ic_download = 0x7f0e007e;
    public static final int home_ic_history = 0x7f0e007f;
    public static final int home_ic_individuation_logo = 0x7f0e0080;
    public static final int home_ic_nav_add = 0x7f0e0081;
    public static final int home_ic_nav_add_symbol = 0x7f0e0082;
    public static final int home_ic_nav_added_symbol = 0x7f0e0083;
    public static final int home_ic_nav_home_focused = 0x7f0e0084;
    public static final int home_ic_nav_home_normal = 0x7f0e0085;
    public static final int home_ic_nav_more = 0x7f0e0086;
    public static final int home_ic_nav_my_focused = 0x7f0e0087;
    public static final int home_ic_nav_my_normal = 0x7f0e0088;
    public static final int home_ic_nav_subscribe_focused = 0x7f0e0089;
    public static final int home_ic_nav_subscribe_normol = 0x7f0e008a;
    public static final int home_ic_play_tour = 0x7f0e008b;
    public static final int home_ic_round_close = 0x7f0e008c;
    public static final int home_ic_scan_close = 0x7f0e008d;
    public static final int home_ic_search_box = 0x7f0e008e;
    public static final int home_ic_setting = 0x7f0e008f;
    public static final int home_ic_tab_back = 0x7f0e0090;
    public static final int home_ic_vip = 0x7f0e0091;
    public static final int home_ic_wall_pager = 0x7f0e0092;
    public static final int home_scan = 0x7f0e0093;
    public static final int home_subscribe_empty = 0x7f0e0094;
    public static final int home_wall_pager_logo_img = 0x7f0e0095;
    /**
     * The ic_ entries follow the home_ entries because "ic" sorts after "home"; the index simply
     * continues from 0x95 to 0x96.
     */
    public static final int ic_brightness = 0x7f0e0096;
    public static final int ic_browser_nav_back = 0x7f0e0097;
    public static final int ic_browser_nav_forward = 0x7f0e0098;
    public static final int ic_browser_nav_forward_disable = 0x7f0e0099;
    public static final int ic_catalogue = 0x7f0e009a;
    public static final int ic_daytime = 0x7f0e009b;
    public static final int ic_launcher = 0x7f0e009c;
    public static final int ic_player_kernel_switch = 0x7f0e009d;
    public static final int ic_player_portrait_screen_play = 0x7f0e009e;
    public static final int ic_read_aloud = 0x7f0e009f;
    public static final int ic_setting = 0x7f0e00a0;
    public static final int ic_window = 0x7f0e00a1;
    /**
     * The four word-spacing icons run 0xa2 to 0xa5 in the order of their trailing digit, matching
     * numeric order only because each suffix is a single digit.
     */
    public static final int ic_word_spacing_0 = 0x7f0e00a2;
    public static final int ic_word_spacing_1 = 0x7f0e00a3;
    public static final int ic_word_spacing_2 = 0x7f0e00a4;
    public static final int ic_word_spacing_3 = 0x7f0e00a5;
    /**
     * Names sort as text, not as numbers, so launcher1 (0xa7) is followed by launcher10,
     * launcher11 and launcher12 (0xa8 to 0xaa) before launcher2 (0xab). Computing an ID as
     * launcher0 + n fails for n of 2 or more: launcher9 is 0xb2, not 0xa6 + 9 = 0xaf.
     */
    public static final int launcher0 = 0x7f0e00a6;
    public static final int launcher1 = 0x7f0e00a7;
    public static final int launcher10 = 0x7f0e00a8;
    public static final int launcher11 = 0x7f0e00a9;
    public static final int launcher12 = 0x7f0e00aa;
    public static final int launcher2 = 0x7f0e00ab;
    public static final int launcher3 = 0x7f0e00ac;
    public static final int launcher4 = 0x7f0e00ad;
    public static final int launcher5 = 0x7f0e00ae;
    public static final int launcher6 = 0x7f0e00af;
    public static final int launcher7 = 0x7f0e00b0;
    public static final int launcher8 = 0x7f0e00b1;
    public static final int launcher9 = 0x7f0e00b2;
    public static final int login_ic_close = 0x7f0e00b3;
    public static final int reader_ic_exit = 0x7f0e00b4;
    public static final int reader_ic_home = 0x7f0e00b5;
    public static final int reader_ic_pause = 0x7f0e00b6;
    public static final int reader_ic_play = 0x7f0e00b7;
    public static final int reader_ic_play_next = 0x7f0e00b8;
    public static final int reader_ic_play_prev = 0x7f0e00b9;
    /**
     * The ya_ entries come last because "ya" sorts after every other prefix in the group.
     */
    public static final int ya_ic_back = 0x7f0e00ba;
    public static final int ya_ic_folder = 0x7f0e00bb;
    /**
     * Last entry, index 0x00bc = 188, so the group holds 189 IDs from 0x7f0e0000 to 0x7f0e00bc.
     */
    public static final int ya_ic_next = 0x7f0e00bc;

    /**
     * Private and empty so that no instance is ever created; the class is used only through its
     * static fields.
     */
    private R$mipmap() {
    }
}
