/*
 * Gives each string entry a named int constant, so other code can carry a fixed id in place of the
 * text itself. The class holds only static final fields with literal values and a private
 * constructor, so it shares no state and needs no call order. The fields are listed in sorted name
 * order, and the values climb strictly with them, so no two fields share a value. The run has
 * gaps, though, so an id must be read from its field by name and never worked out from a neighbour
 * by adding or subtracting.
 */
package com.garlelio.topbrowser.browser;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, and every member is static, so each use takes the form R$string.name with no
 * object involved.
 */
public final class R$string {
    /**
     * Each field is a static final int with a literal initializer, which makes it a compile-time
     * constant. Java copies such values into the classes that read them, so a caller compiled
     * against an old value keeps that number until it is rebuilt. This first group starts at
     * 2131820544 and rises by one per field to 2131820570 at abc_toolbar_collapse_description,
     * giving 27 consecutive ids.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    /**
     * The off and on labels sit next to each other only because of the sort: off gets 2131820550
     * and on gets 2131820551. The numbers carry no meaning about which state comes first.
     */
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    /**
     * These ten shortcut-label ids run without a break from 2131820552 to 2131820561.
     * abc_prepend_shortcut_label lands at the end only because the sort puts "prepend" after
     * "menu"; nothing else links it to the group.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    /**
     * The search fields follow the plain search hint in sorted order: abc_search_hint, then five
     * abc_searchview_ entries from 2131820563 to 2131820567. The underscore sorts before letters,
     * so "search_" comes ahead of "searchview".
     */
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The values jump here from 2131820570 to 2131820632, and no field holds any value in between.
     * Code that walks a range of ids by counting upward would cross values that none of these
     * fields name.
     */
    public static final int app_cancel = 2131820632;
    public static final int app_confirm = 2131820633;
    public static final int app_copy_tips = 2131820634;
    public static final int app_name = 2131820635;
    public static final int app_share = 2131820636;
    /**
     * The two names ending in "behavior" are still plain int ids like every other field, at
     * 2131820637 and 2131820638. Their value gives no class or object, only a number.
     */
    public static final int appbar_scrolling_view_behavior = 2131820637;
    public static final int bottom_sheet_behavior = 2131820638;
    public static final int bottomsheet_action_expand_halfway = 2131820639;
    /**
     * The browser_ block starts here at 2131820640 and runs without a gap to 2131820848 at
     * browser_wallpaper_topic. That is 209 fields for 209 consecutive values, the longest unbroken
     * run in the class.
     */
    public static final int browser_account_psw = 2131820640;
    public static final int browser_ad_block = 2131820641;
    public static final int browser_ad_block_rule = 2131820642;
    public static final int browser_ad_block_whitelist = 2131820643;
    /**
     * browser_add sorts after browser_ad_block_whitelist because the underscore in "ad_" comes
     * before the letter d in "add". Entries that look related by name can therefore be split
     * apart, so look fields up by name, not by position.
     */
    public static final int browser_add = 2131820644;
    public static final int browser_add_bookmark = 2131820645;
    public static final int browser_add_folder = 2131820646;
    public static final int browser_add_folder_tips = 2131820647;
    public static final int browser_add_navigation = 2131820648;
    public static final int browser_add_subscribe = 2131820649;
    public static final int browser_added_new_script = 2131820650;
    public static final int browser_advanced_setting = 2131820651;
    public static final int browser_all_image = 2131820652;
    public static final int browser_auto_read_mode = 2131820653;
    public static final int browser_av_mode = 2131820654;
    public static final int browser_big_image = 2131820655;
    public static final int browser_block_advertising = 2131820656;
    public static final int browser_block_third_parties_cookie = 2131820657;
    public static final int browser_bookmark = 2131820658;
    public static final int browser_browser_gesture = 2131820659;
    /**
     * The request, failure and success texts for cancelling an account take three adjacent ids,
     * 2131820660 to 2131820662. A caller chooses among them by outcome, and this class gives no
     * link between them beyond the shared prefix.
     */
    public static final int browser_cancel_account = 2131820660;
    public static final int browser_cancel_account_failure = 2131820661;
    public static final int browser_cancel_account_success = 2131820662;
    public static final int browser_cartoon_mode = 2131820663;
    public static final int browser_cast = 2131820664;
    public static final int browser_check_update = 2131820665;
    /**
     * Each clearing action has a plain label, a _tips sibling and a past-tense cleared_ result,
     * but the sort scatters them. For the cache: browser_clear_cache is 2131820668,
     * browser_clear_cache_tips is 2131820670 and browser_cleared_cache is 2131820690. A change to
     * one action may need all three fields.
     */
    public static final int browser_clear_all = 2131820666;
    public static final int browser_clear_all_tips = 2131820667;
    public static final int browser_clear_cache = 2131820668;
    /**
     * The _on_exit variants sort between an action and its tips, so browser_clear_cache_on_exit
     * takes 2131820669 and pushes the tips field to 2131820670. Adding another suffix here would
     * move later values as well.
     */
    public static final int browser_clear_cache_on_exit = 2131820669;
    public static final int browser_clear_cache_tips = 2131820670;
    public static final int browser_clear_cookie = 2131820671;
    public static final int browser_clear_cookie_on_exit = 2131820672;
    public static final int browser_clear_cookie_tips = 2131820673;
    public static final int browser_clear_data = 2131820674;
    public static final int browser_clear_download = 2131820675;
    public static final int browser_clear_download_tips = 2131820676;
    public static final int browser_clear_history = 2131820677;
    public static final int browser_clear_history_on_exit = 2131820678;
    public static final int browser_clear_history_record = 2131820679;
    public static final int browser_clear_history_record_tips = 2131820680;
    public static final int browser_clear_history_tips = 2131820681;
    public static final int browser_clear_input_history = 2131820682;
    public static final int browser_clear_input_history_tips = 2131820683;
    public static final int browser_clear_search_history_on_exit = 2131820684;
    public static final int browser_clear_web_cache = 2131820685;
    public static final int browser_clear_web_cache_tips = 2131820686;
    public static final int browser_clear_web_storage = 2131820687;
    public static final int browser_clear_web_storage_on_exit = 2131820688;
    public static final int browser_clear_web_storage_tips = 2131820689;
    /**
     * The six cleared_ results run from 2131820690 to 2131820695 and come after every clear_
     * entry, because "cleared" sorts after "clear_" once the underscore is compared with the
     * letter e.
     */
    public static final int browser_cleared_cache = 2131820690;
    public static final int browser_cleared_cookie = 2131820691;
    public static final int browser_cleared_history_record = 2131820692;
    public static final int browser_cleared_input_history = 2131820693;
    public static final int browser_cleared_web_cache = 2131820694;
    public static final int browser_cleared_web_storage = 2131820695;
    /**
     * The closing and tips fields for this mode get 2131820696 and 2131820697. The matching mode
     * and tips entries sit far below at 2131820775 and 2131820776, since "close" and "non" sort
     * far apart.
     */
    public static final int browser_close_non_trace_mode = 2131820696;
    public static final int browser_close_non_trace_mode_tips = 2131820697;
    public static final int browser_confirm_cancel_account = 2131820698;
    public static final int browser_copy_link = 2131820699;
    public static final int browser_copy_tips = 2131820700;
    public static final int browser_curr_last_version = 2131820701;
    public static final int browser_curr_wifi = 2131820702;
    public static final int browser_dark_mode = 2131820703;
    public static final int browser_daytime_mode = 2131820704;
    /**
     * The delete family mixes single and bulk texts: browser_delete_all_downloads is 2131820705,
     * and the two task prompts, browser_delete_task_and_file_tips and browser_delete_task_tips,
     * are 2131820713 and 2131820714. Each prompt has its own id, so the bulk and single cases must
     * name their own fields.
     */
    public static final int browser_delete_all_downloads = 2131820705;
    public static final int browser_delete_bookmark = 2131820706;
    public static final int browser_delete_bookmark_tips = 2131820707;
    public static final int browser_delete_download = 2131820708;
    public static final int browser_delete_download_tips = 2131820709;
    public static final int browser_delete_folder_tips = 2131820710;
    public static final int browser_delete_history_tips = 2131820711;
    public static final int browser_delete_navigation = 2131820712;
    public static final int browser_delete_task_and_file_tips = 2131820713;
    public static final int browser_delete_task_tips = 2131820714;
    public static final int browser_desk_icon = 2131820715;
    public static final int browser_disable_tp_forward_tips = 2131820716;
    public static final int browser_display_settings = 2131820717;
    public static final int browser_download_file = 2131820718;
    public static final int browser_download_image = 2131820719;
    public static final int browser_download_manager = 2131820720;
    public static final int browser_download_path = 2131820721;
    public static final int browser_downloading = 2131820722;
    public static final int browser_edit = 2131820723;
    public static final int browser_edit_bookmark = 2131820724;
    public static final int browser_edit_folder = 2131820725;
    public static final int browser_edit_subscribe = 2131820726;
    public static final int browser_enable_color_mode = 2131820727;
    public static final int browser_enable_cookies = 2131820728;
    public static final int browser_enable_java_script = 2131820729;
    /**
     * These two names read as message starters, but here they are only ids, 2131820730 and
     * 2131820731. Any text put after them is assembled elsewhere, not in this class.
     */
    public static final int browser_error_downloading_from = 2131820730;
    public static final int browser_error_parsing_at = 2131820731;
    public static final int browser_export_bookmark = 2131820732;
    public static final int browser_font_size = 2131820733;
    public static final int browser_free_copy = 2131820734;
    public static final int browser_full_screen = 2131820735;
    public static final int browser_general_settings = 2131820736;
    public static final int browser_graph_free_mode = 2131820737;
    public static final int browser_have_downloaded = 2131820738;
    public static final int browser_have_pic_mode = 2131820739;
    public static final int browser_hide_search_icon = 2131820740;
    public static final int browser_history = 2131820741;
    public static final int browser_history_record = 2131820742;
    /**
     * Despite the ic_ prefix, these eight fields from 2131820744 to 2131820751 live in this string
     * table and are string ids, not image ids.
     */
    public static final int browser_home_add_btn = 2131820743;
    public static final int browser_ic_bookmark = 2131820744;
    public static final int browser_ic_home = 2131820745;
    public static final int browser_ic_multi_window = 2131820746;
    public static final int browser_ic_refresh = 2131820747;
    public static final int browser_ic_user = 2131820748;
    public static final int browser_ic_web_view_back = 2131820749;
    public static final int browser_ic_web_view_forward = 2131820750;
    public static final int browser_ic_website = 2131820751;
    public static final int browser_image_extract = 2131820752;
    public static final int browser_import_bookmark = 2131820753;
    public static final int browser_input_bookmark_name = 2131820754;
    public static final int browser_input_bookmark_website = 2131820755;
    public static final int browser_java_script = 2131820756;
    public static final int browser_java_script_empty = 2131820757;
    public static final int browser_location = 2131820758;
    public static final int browser_location_info_access = 2131820759;
    public static final int browser_logout = 2131820760;
    public static final int browser_logout_success = 2131820761;
    public static final int browser_logout_tips = 2131820762;
    public static final int browser_manual_subscribe = 2131820763;
    /**
     * The seven connection and certificate messages take seven distinct values from 2131820764 to
     * 2131820770, one per field. Nothing here ties a field to the condition it names, so any code
     * that turns a condition into one of these ids keeps its own mapping.
     */
    public static final int browser_message_certificate_date_invalid = 2131820764;
    public static final int browser_message_certificate_domain_mismatch = 2131820765;
    public static final int browser_message_certificate_expired = 2131820766;
    public static final int browser_message_certificate_invalid = 2131820767;
    public static final int browser_message_certificate_not_yet_valid = 2131820768;
    public static final int browser_message_certificate_untrusted = 2131820769;
    public static final int browser_message_insecure_connection = 2131820770;
    public static final int browser_message_location = 2131820771;
    public static final int browser_night_mode = 2131820772;
    public static final int browser_no_download_task = 2131820773;
    public static final int browser_no_history_record = 2131820774;
    /**
     * The mode label and its tips take 2131820775 and 2131820776, one apart, because only a suffix
     * separates the names.
     */
    public static final int browser_non_trace_mode = 2131820775;
    public static final int browser_non_trace_mode_tips = 2131820776;
    public static final int browser_offline_page = 2131820777;
    public static final int browser_offline_page_empty = 2131820778;
    public static final int browser_open_background_tab = 2131820779;
    public static final int browser_open_incognito_tab = 2131820780;
    public static final int browser_open_new_tab = 2131820781;
    public static final int browser_open_new_window = 2131820782;
    public static final int browser_pc_mode = 2131820783;
    public static final int browser_personal_dressing = 2131820784;
    public static final int browser_play_line = 2131820785;
    public static final int browser_privacy_policy = 2131820786;
    public static final int browser_privacy_settings = 2131820787;
    public static final int browser_pure_mode = 2131820788;
    public static final int browser_read_mode = 2131820789;
    public static final int browser_remember_psw = 2131820790;
    public static final int browser_remove_bookmark = 2131820791;
    public static final int browser_remove_folder = 2131820792;
    public static final int browser_remove_from_history = 2131820793;
    public static final int browser_rename_folder = 2131820794;
    public static final int browser_rendering_mode = 2131820795;
    public static final int browser_replace_wv_video = 2131820796;
    public static final int browser_request_do_not_track = 2131820797;
    public static final int browser_restore_default_settings = 2131820798;
    public static final int browser_restore_default_settings_tips = 2131820799;
    public static final int browser_restore_tab = 2131820800;
    public static final int browser_restored_default_settings = 2131820801;
    public static final int browser_save = 2131820802;
    public static final int browser_save_data = 2131820803;
    public static final int browser_save_image = 2131820804;
    /**
     * browser_save_image_d sorts right after browser_save_image, at 2131820805 against 2131820804.
     * Keep the name as it is; renaming either field would change which value each one is given.
     */
    public static final int browser_save_image_d = 2131820805;
    public static final int browser_save_password = 2131820806;
    public static final int browser_sc = 2131820807;
    public static final int browser_script_downloading = 2131820808;
    public static final int browser_script_install = 2131820809;
    public static final int browser_script_manage = 2131820810;
    public static final int browser_search = 2131820811;
    /**
     * The engine-name fields run from 2131820812 to 2131820819, and the plural
     * browser_search_engines follows at 2131820820. The trailing s sorts after the underscore of
     * every single-engine name, so the group heading lands below its entries.
     */
    public static final int browser_search_engine_baidu = 2131820812;
    public static final int browser_search_engine_bing = 2131820813;
    public static final int browser_search_engine_byte = 2131820814;
    public static final int browser_search_engine_custom = 2131820815;
    public static final int browser_search_engine_google = 2131820816;
    public static final int browser_search_engine_sm = 2131820817;
    public static final int browser_search_engine_so = 2131820818;
    public static final int browser_search_engine_sogou = 2131820819;
    public static final int browser_search_engines = 2131820820;
    public static final int browser_search_record = 2131820821;
    public static final int browser_select_all = 2131820822;
    public static final int browser_setting = 2131820823;
    public static final int browser_share = 2131820824;
    public static final int browser_sniffing = 2131820825;
    public static final int browser_spell_page = 2131820826;
    public static final int browser_ssl_warning_dont_ask_again = 2131820827;
    public static final int browser_starting_download_of = 2131820828;
    public static final int browser_subscribe = 2131820829;
    public static final int browser_subscribe_failure = 2131820830;
    public static final int browser_subscribe_input_title = 2131820831;
    public static final int browser_subscribe_input_url = 2131820832;
    public static final int browser_subscribe_success = 2131820833;
    public static final int browser_text_encoding = 2131820834;
    public static final int browser_title_close_browser = 2131820835;
    public static final int browser_title_file_chooser = 2131820836;
    public static final int browser_tool_box = 2131820837;
    public static final int browser_translate = 2131820838;
    /**
     * The three agent labels, android, ios and pc, are 2131820839 to 2131820841. The setting and
     * title fields come next at 2131820842 and 2131820843 because "s" and "t" sort after "p".
     */
    public static final int browser_ua_android = 2131820839;
    public static final int browser_ua_ios = 2131820840;
    public static final int browser_ua_pc = 2131820841;
    public static final int browser_ua_setting = 2131820842;
    public static final int browser_ua_title = 2131820843;
    public static final int browser_unknown_size = 2131820844;
    public static final int browser_user_agreement = 2131820845;
    public static final int browser_user_feedback = 2131820846;
    public static final int browser_user_guidance = 2131820847;
    public static final int browser_wallpaper_topic = 2131820848;
    /**
     * The four load-state ids run from 2131820849 to 2131820852 in sorted name order, which is not
     * the order the states happen in.
     */
    public static final int brvah_load_complete = 2131820849;
    public static final int brvah_load_end = 2131820850;
    public static final int brvah_load_failed = 2131820851;
    public static final int brvah_loading = 2131820852;
    /**
     * The values jump from 2131820852 to 2131820861 and skip eight numbers, so cannot_download
     * does not follow brvah_loading by one.
     */
    public static final int cannot_download = 2131820861;
    public static final int chapter_list_empty = 2131820862;
    /**
     * The three character_counter_ fields are 2131820863 to 2131820865. The _pattern entry is an
     * id like the others, and any counts put into its text are supplied by whatever formats it.
     */
    public static final int character_counter_content_description = 2131820863;
    public static final int character_counter_overflowed_content_description = 2131820864;
    public static final int character_counter_pattern = 2131820865;
    public static final int chip_text = 2131820866;
    public static final int clear_text_end_icon_content_description = 2131820867;
    public static final int common_complete = 2131820868;
    public static final int common_copy = 2131820869;
    public static final int common_delete = 2131820870;
    public static final int common_hint = 2131820871;
    public static final int content = 2131820872;
    public static final int copy = 2131820873;
    /**
     * Another jump, from 2131820873 at copy to 2131820882 at data_loading. common_copy at
     * 2131820869 and copy at 2131820873 are separate fields with separate values, even though
     * their names look alike.
     */
    public static final int data_loading = 2131820882;
    public static final int debug_activity_data_binding_warning = 2131820883;
    public static final int debug_fragment_data_binding_warning = 2131820884;
    public static final int define_roundedimageview = 2131820885;
    /**
     * The eight player-message ids run without a break from 2131820886 to 2131820893. locked and
     * unlocked are 2131820889 and 2131820892, with other fields between them because of the sort.
     */
    public static final int dkplayer_continue_play = 2131820886;
    public static final int dkplayer_error_message = 2131820887;
    public static final int dkplayer_lock_tip = 2131820888;
    public static final int dkplayer_locked = 2131820889;
    public static final int dkplayer_replay = 2131820890;
    public static final int dkplayer_retry = 2131820891;
    public static final int dkplayer_unlocked = 2131820892;
    public static final int dkplayer_wifi_tip = 2131820893;
    public static final int download_no_sdcard_dlg_msg = 2131820894;
    public static final int download_no_sdcard_dlg_title = 2131820895;
    public static final int download_pending = 2131820896;
    public static final int download_sdcard_busy_dlg_msg = 2131820897;
    public static final int download_sdcard_busy_dlg_title = 2131820898;
    /**
     * The values skip from 2131820898 to 2131820901 before the error_ group. That group runs to
     * 2131820909 at error_no_source and then jumps again, to 2131820916 at error_read_file.
     */
    public static final int error_get_book_info = 2131820901;
    public static final int error_get_chapter_list = 2131820902;
    public static final int error_get_content = 2131820903;
    public static final int error_get_data = 2131820904;
    public static final int error_get_web_content = 2131820905;
    public static final int error_icon_content_description = 2131820906;
    public static final int error_load_msg = 2131820907;
    public static final int error_load_toc = 2131820908;
    public static final int error_no_source = 2131820909;
    public static final int error_read_file = 2131820916;
    /**
     * The nine exo_download_ fields are 2131820919 to 2131820927. The three paused fields sit
     * together at 2131820924 to 2131820926 because they share the "paused" prefix.
     */
    public static final int exo_download_completed = 2131820919;
    public static final int exo_download_description = 2131820920;
    public static final int exo_download_downloading = 2131820921;
    public static final int exo_download_failed = 2131820922;
    public static final int exo_download_notification_channel_name = 2131820923;
    public static final int exo_download_paused = 2131820924;
    public static final int exo_download_paused_for_network = 2131820925;
    public static final int exo_download_paused_for_wifi = 2131820926;
    public static final int exo_download_removing = 2131820927;
    public static final int expand_button_title = 2131820928;
    public static final int exposed_dropdown_menu_content_description = 2131820929;
    public static final int fab_transformation_scrim_behavior = 2131820930;
    public static final int fab_transformation_sheet_behavior = 2131820931;
    /**
     * The ad-block settings fields come in key, summary and title sets that the sort keeps
     * together. For example, enabled_key is 2131820944, enabled_summary is 2131820945 and
     * enabled_title is 2131820946. A _key field holds only an int id, so code that needs the key
     * text must resolve it first.
     */
    public static final int fragment_adblock_general_separator = 2131820932;
    public static final int fragment_adblock_settings_aa_enabled_key = 2131820933;
    public static final int fragment_adblock_settings_aa_enabled_summary = 2131820934;
    public static final int fragment_adblock_settings_aa_enabled_title = 2131820935;
    public static final int fragment_adblock_settings_add_domain = 2131820936;
    public static final int fragment_adblock_settings_al_key = 2131820937;
    public static final int fragment_adblock_settings_al_title = 2131820938;
    /**
     * Here the plain label at 2131820939 comes before _all at 2131820940 and _key at 2131820941.
     * The two wifi options follow at 2131820942 and 2131820943, with the longer non_metered name
     * after the shorter one.
     */
    public static final int fragment_adblock_settings_allowed_connection_type = 2131820939;
    public static final int fragment_adblock_settings_allowed_connection_type_all = 2131820940;
    public static final int fragment_adblock_settings_allowed_connection_type_key = 2131820941;
    public static final int fragment_adblock_settings_allowed_connection_type_wifi = 2131820942;
    public static final int fragment_adblock_settings_allowed_connection_type_wifi_non_metered = 2131820943;
    public static final int fragment_adblock_settings_enabled_key = 2131820944;
    public static final int fragment_adblock_settings_enabled_summary = 2131820945;
    public static final int fragment_adblock_settings_enabled_title = 2131820946;
    public static final int fragment_adblock_settings_filter_lists_key = 2131820947;
    public static final int fragment_adblock_settings_filter_lists_summary = 2131820948;
    public static final int fragment_adblock_settings_filter_lists_title = 2131820949;
    public static final int fragment_adblock_settings_general_title = 2131820950;
    public static final int fragment_adblock_settings_wl_domains = 2131820951;
    public static final int fragment_adblock_settings_wl_summary = 2131820952;
    /**
     * hide, hide_bottom_view_on_scroll_behavior and hide_when_status_bar_show are three unrelated
     * fields, 2131820953 to 2131820955. They sit together only because they share the letters
     * "hide".
     */
    public static final int hide = 2131820953;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820954;
    public static final int hide_when_status_bar_show = 2131820955;
    /**
     * Six hms_ fields run from 2131820956 to 2131820961. The jump that follows, to 2131821012, is
     * the widest in the class, leaving 50 values that no field here names.
     */
    public static final int hms_apk_not_installed_hints = 2131820956;
    public static final int hms_bindfaildlg_message = 2131820957;
    public static final int hms_bindfaildlg_title = 2131820958;
    public static final int hms_confirm = 2131820959;
    public static final int hms_is_spoof = 2131820960;
    public static final int hms_spoof_hints = 2131820961;
    public static final int icon_content_description = 2131821012;
    public static final int item_view_role_description = 2131821013;
    /**
     * The nine library_roundedimageview_ fields are 2131821014 to 2131821022. The mixed-case names
     * sort by character codes, so authorWebsite comes after author and before isOpenSource.
     */
    public static final int library_roundedimageview_author = 2131821014;
    public static final int library_roundedimageview_authorWebsite = 2131821015;
    public static final int library_roundedimageview_isOpenSource = 2131821016;
    public static final int library_roundedimageview_libraryDescription = 2131821017;
    public static final int library_roundedimageview_libraryName = 2131821018;
    public static final int library_roundedimageview_libraryVersion = 2131821019;
    public static final int library_roundedimageview_libraryWebsite = 2131821020;
    public static final int library_roundedimageview_licenseId = 2131821021;
    public static final int library_roundedimageview_repositoryLink = 2131821022;
    /**
     * The values jump from 2131821022 to 2131821031. The material_ fields then run without a break
     * up to 2131821045 at material_timepicker_text_input_mode_description.
     */
    public static final int material_clock_display_divider = 2131821031;
    public static final int material_clock_toggle_content_description = 2131821032;
    public static final int material_hour_selection = 2131821033;
    public static final int material_hour_suffix = 2131821034;
    public static final int material_minute_selection = 2131821035;
    public static final int material_minute_suffix = 2131821036;
    public static final int material_slider_range_end = 2131821037;
    public static final int material_slider_range_start = 2131821038;
    public static final int material_timepicker_am = 2131821039;
    public static final int material_timepicker_clock_mode_description = 2131821040;
    public static final int material_timepicker_hour = 2131821041;
    public static final int material_timepicker_minute = 2131821042;
    public static final int material_timepicker_pm = 2131821043;
    public static final int material_timepicker_select_time = 2131821044;
    public static final int material_timepicker_text_input_mode_description = 2131821045;
    /**
     * The 35 mtrl_ fields are consecutive, from 2131821046 to 2131821080.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821046;
    public static final int mtrl_chip_close_icon_content_description = 2131821047;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821048;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821049;
    public static final int mtrl_picker_a11y_next_month = 2131821050;
    public static final int mtrl_picker_a11y_prev_month = 2131821051;
    public static final int mtrl_picker_announce_current_selection = 2131821052;
    public static final int mtrl_picker_cancel = 2131821053;
    public static final int mtrl_picker_confirm = 2131821054;
    public static final int mtrl_picker_date_header_selected = 2131821055;
    public static final int mtrl_picker_date_header_title = 2131821056;
    public static final int mtrl_picker_date_header_unselected = 2131821057;
    public static final int mtrl_picker_day_of_week_column_header = 2131821058;
    public static final int mtrl_picker_invalid_format = 2131821059;
    public static final int mtrl_picker_invalid_format_example = 2131821060;
    public static final int mtrl_picker_invalid_format_use = 2131821061;
    public static final int mtrl_picker_invalid_range = 2131821062;
    public static final int mtrl_picker_navigate_to_year_description = 2131821063;
    public static final int mtrl_picker_out_of_range = 2131821064;
    /**
     * Within the range-header set, only_end_selected comes before only_start_selected, at
     * 2131821065 and 2131821066, because e sorts before s. Do not rely on this position to mean
     * start or end.
     */
    public static final int mtrl_picker_range_header_only_end_selected = 2131821065;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821066;
    public static final int mtrl_picker_range_header_selected = 2131821067;
    public static final int mtrl_picker_range_header_title = 2131821068;
    public static final int mtrl_picker_range_header_unselected = 2131821069;
    public static final int mtrl_picker_save = 2131821070;
    public static final int mtrl_picker_text_input_date_hint = 2131821071;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821072;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821073;
    public static final int mtrl_picker_text_input_day_abbr = 2131821074;
    public static final int mtrl_picker_text_input_month_abbr = 2131821075;
    public static final int mtrl_picker_text_input_year_abbr = 2131821076;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821077;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821078;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821079;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821080;
    public static final int nav_app_bar_navigate_up_description = 2131821081;
    public static final int nav_app_bar_open_drawer_description = 2131821082;
    /**
     * The digits in these names have nothing to do with the values: net_error_10001 is 2131821083.
     * Neither number can stand in for the other, so callers must name the field.
     */
    public static final int net_error_10001 = 2131821083;
    public static final int net_error_10002 = 2131821084;
    public static final int net_error_10003 = 2131821085;
    public static final int next_chapter = 2131821086;
    public static final int no_book = 2131821087;
    /**
     * The previous and next page fields are 2131821089 and 2131821088. "next" sorts before "prev",
     * so the value order is the reverse of reading order.
     */
    public static final int no_next_page = 2131821088;
    public static final int no_prev_page = 2131821089;
    public static final int not_set = 2131821090;
    public static final int password_toggle_content_description = 2131821091;
    /**
     * The four path_password_ fields, 2131821092 to 2131821095, are int string ids here like every
     * other field, whatever their names suggest.
     */
    public static final int path_password_eye = 2131821092;
    public static final int path_password_eye_mask_strike_through = 2131821093;
    public static final int path_password_eye_mask_visible = 2131821094;
    public static final int path_password_strike_through = 2131821095;
    public static final int pause = 2131821096;
    /**
     * The values skip 2131821097 and 2131821098 between pause and preference_copied. A little
     * further on, 2131821105 is skipped as well, between push_cat_head and read_aloud_pause.
     */
    public static final int preference_copied = 2131821099;
    public static final int previous_chapter = 2131821100;
    public static final int problem_download = 2131821101;
    public static final int problem_location_download = 2131821102;
    public static final int push_cat_body = 2131821103;
    public static final int push_cat_head = 2131821104;
    public static final int read_aloud_pause = 2131821106;
    public static final int read_aloud_s = 2131821107;
    public static final int read_aloud_t = 2131821108;
    public static final int read_aloud_timer = 2131821109;
    /**
     * The reader_ fields run from 2131821110 to 2131821124. The five page_anim_ options, cover,
     * no, scroll, simulation and slide, are 2131821117 to 2131821121 in name order, which is not
     * the order they would appear on screen.
     */
    public static final int reader_auto_page_speed = 2131821110;
    public static final int reader_bg_color = 2131821111;
    public static final int reader_exit_auto_page = 2131821112;
    public static final int reader_exit_listen_book = 2131821113;
    public static final int reader_flip_anim = 2131821114;
    public static final int reader_input_book_name = 2131821115;
    public static final int reader_line_spacing = 2131821116;
    public static final int reader_page_anim_cover = 2131821117;
    public static final int reader_page_anim_no = 2131821118;
    public static final int reader_page_anim_scroll = 2131821119;
    public static final int reader_page_anim_simulation = 2131821120;
    public static final int reader_page_anim_slide = 2131821121;
    public static final int reader_text_size = 2131821122;
    public static final int reader_tts_init_failed = 2131821123;
    public static final int reader_web_home = 2131821124;
    public static final int resume = 2131821125;
    public static final int search_menu_title = 2131821126;
    /**
     * select_end is 2131821127 and select_start is 2131821128, so the end field has the lower
     * value. The order follows the names, not the meaning.
     */
    public static final int select_end = 2131821127;
    public static final int select_start = 2131821128;
    public static final int set_timer = 2131821129;
    public static final int show = 2131821130;
    public static final int start = 2131821131;
    public static final int status_bar_notification_info_overflow = 2131821132;
    public static final int stop = 2131821133;
    public static final int summary_collapsed_preference_list = 2131821134;
    public static final int toc_updateing = 2131821135;
    /**
     * The off and on fields are 2131821136 and 2131821137, in name order, so the value gives no
     * clue to the boolean state.
     */
    public static final int v7_preference_off = 2131821136;
    public static final int v7_preference_on = 2131821137;
    /**
     * wrong_format holds the largest value, 2131821139, and the number just before it, 2131821138,
     * is held by no field. Every value in the class is a positive int.
     */
    public static final int wrong_format = 2131821139;

    /**
     * The constructor is empty and private, so nothing outside can create an instance. Since every
     * field is static, an instance would hold no data anyway.
     */
    private R$string() {
    }
}
