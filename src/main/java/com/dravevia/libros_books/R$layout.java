/*
 * Maps 428 names to fixed int values, held as public static final fields of a class that cannot be
 * instantiated, so callers read them as R$layout.name and never create an object. The values run
 * without gaps from 2131492864 to 2131493291, rising by one per field in the same order as the
 * names, with the underscore-led names first. Every field is a compile-time constant, so javac
 * copies its value into each class that reads it. There is no shared mutable state and no call
 * order to respect.
 */
package com.dravevia.libros_books;

/**
 * Holds only static constants, so it has no methods and no instance state. Being final, it cannot
 * be subclassed to add members under this name.
 */
public final class R$layout {
    /**
     * Private and empty, so no other class can call new on it. With the class also final, no
     * subclass constructor can reach it either, which leaves the type serving only as a holder for
     * its fields.
     */
    private R$layout() {}

    /**
     * Lowest value in the table. Any field's value equals 2131492864 plus its position counting
     * from zero. For example, browser_actions_context_menu_page sits at position 112 and holds
     * 2131492864 + 112 = 2131492976.
     */
    public static final int _xpopup_adapter_text = 2131492864;

    /**
     * Starts with the full name of the field above, so it comes right after it. The gap 2131492865
     * - 2131492864 = 1 is the step used between every pair of neighbouring fields.
     */
    public static final int _xpopup_adapter_text_match = 2131492865;

    public static final int _xpopup_attach_impl_list = 2131492866;

    public static final int _xpopup_attach_popup_view = 2131492867;

    public static final int _xpopup_bottom_impl_list = 2131492868;

    public static final int _xpopup_bottom_popup_view = 2131492869;

    public static final int _xpopup_center_impl_confirm = 2131492870;

    public static final int _xpopup_center_impl_list = 2131492871;

    public static final int _xpopup_center_impl_loading = 2131492872;

    public static final int _xpopup_center_popup_view = 2131492873;

    public static final int _xpopup_divider = 2131492874;

    public static final int _xpopup_drawer_popup_view = 2131492875;

    public static final int _xpopup_fullscreen_popup_view = 2131492876;

    public static final int _xpopup_image_viewer_popup_view = 2131492877;

    /**
     * This field (2131492878) and the next one, _xpopup_partshadow_popup_view (2131492879), differ
     * only by an underscore, yet they are separate constants. Code holding one value never matches
     * the other, so the two cannot be swapped for each other.
     */
    public static final int _xpopup_part_shadow_popup_view = 2131492878;

    public static final int _xpopup_partshadow_popup_view = 2131492879;

    /**
     * First name without a leading underscore. The underscore sorts before lowercase letters, so
     * the sixteen _xpopup fields take the sixteen lowest values, 2131492864 through 2131492879,
     * and this group starts at 2131492880.
     */
    public static final int abc_action_bar_title_item = 2131492880;

    public static final int abc_action_bar_up_container = 2131492881;

    public static final int abc_action_menu_item_layout = 2131492882;

    public static final int abc_action_menu_layout = 2131492883;

    public static final int abc_action_mode_bar = 2131492884;

    public static final int abc_action_mode_close_item_material = 2131492885;

    public static final int abc_activity_chooser_view = 2131492886;

    public static final int abc_activity_chooser_view_list_item = 2131492887;

    public static final int abc_alert_dialog_button_bar_material = 2131492888;

    public static final int abc_alert_dialog_material = 2131492889;

    public static final int abc_alert_dialog_title_material = 2131492890;

    public static final int abc_cascading_menu_item_layout = 2131492891;

    public static final int abc_dialog_title_material = 2131492892;

    public static final int abc_expanded_menu_layout = 2131492893;

    public static final int abc_list_menu_item_checkbox = 2131492894;

    public static final int abc_list_menu_item_icon = 2131492895;

    public static final int abc_list_menu_item_layout = 2131492896;

    public static final int abc_list_menu_item_radio = 2131492897;

    public static final int abc_popup_menu_header_item_layout = 2131492898;

    public static final int abc_popup_menu_item_layout = 2131492899;

    public static final int abc_screen_content_include = 2131492900;

    public static final int abc_screen_simple = 2131492901;

    public static final int abc_screen_simple_overlay_action_mode = 2131492902;

    public static final int abc_screen_toolbar = 2131492903;

    public static final int abc_search_dropdown_item_icons_2line = 2131492904;

    public static final int abc_search_view = 2131492905;

    public static final int abc_select_dialog_material = 2131492906;

    public static final int abc_tooltip = 2131492907;

    /**
     * Sits before activity_about because, at the fourth character, 'i' sorts before 't'. Its value
     * 2131492908 is 44 above the first field, which matches its position of 44.
     */
    public static final int acitvity_search = 2131492908;

    public static final int activity_about = 2131492909;

    public static final int activity_account_safe = 2131492910;

    public static final int activity_account_safe_3rd = 2131492911;

    public static final int activity_all_downloading = 2131492912;

    public static final int activity_apply_rules = 2131492913;

    public static final int activity_author_data = 2131492914;

    public static final int activity_bind = 2131492915;

    public static final int activity_book_catalog = 2131492916;

    public static final int activity_book_classification = 2131492917;

    public static final int activity_book_data = 2131492918;

    public static final int activity_book_details = 2131492919;

    public static final int activity_book_discussion = 2131492920;

    public static final int activity_book_end = 2131492921;

    public static final int activity_book_list_create = 2131492922;

    public static final int activity_book_list_detail = 2131492923;

    public static final int activity_book_setting = 2131492924;

    public static final int activity_booklist_comment_list = 2131492925;

    public static final int activity_check_in = 2131492926;

    /**
     * activity_check_in (2131492926) comes right before activity_check_in_rules (2131492927). A
     * name always precedes any longer name that begins with it.
     */
    public static final int activity_check_in_rules = 2131492927;

    public static final int activity_comment_details = 2131492928;

    public static final int activity_country = 2131492929;

    public static final int activity_create_book = 2131492930;

    public static final int activity_download_details = 2131492931;

    public static final int activity_edit_book_name = 2131492932;

    public static final int activity_edit_chapter = 2131492933;

    public static final int activity_edit_comment = 2131492934;

    public static final int activity_edit_description = 2131492935;

    public static final int activity_edit_nick_name = 2131492936;

    public static final int activity_edit_score = 2131492937;

    public static final int activity_edit_user_desc = 2131492938;

    public static final int activity_exchange = 2131492939;

    public static final int activity_feedback = 2131492940;

    public static final int activity_forget_psw = 2131492941;

    public static final int activity_game = 2131492942;

    public static final int activity_guide = 2131492943;

    public static final int activity_login = 2131492944;

    public static final int activity_login_account = 2131492945;

    public static final int activity_login_quick = 2131492946;

    /**
     * Code that reads activity_main gets 2131492947 copied in at compile time. If this number is
     * edited, classes compiled earlier keep the old value until they are rebuilt, so readers and
     * this class must be compiled together.
     */
    public static final int activity_main = 2131492947;

    public static final int activity_my_profile = 2131492948;

    public static final int activity_my_wallet = 2131492949;

    public static final int activity_perfect_info = 2131492950;

    public static final int activity_pet = 2131492951;

    public static final int activity_post_detail = 2131492952;

    public static final int activity_post_publish = 2131492953;

    public static final int activity_read_book = 2131492954;

    public static final int activity_read_book_preview = 2131492955;

    public static final int activity_register = 2131492956;

    public static final int activity_reply_comment = 2131492957;

    public static final int activity_report = 2131492958;

    public static final int activity_score_list = 2131492959;

    public static final int activity_select_action = 2131492960;

    public static final int activity_select_book = 2131492961;

    public static final int activity_select_book_cover = 2131492962;

    public static final int activity_select_classification = 2131492963;

    public static final int activity_select_hobby = 2131492964;

    /**
     * A name that extends another sorts after it, so activity_select_hobby holds 2131492964 and
     * activity_select_hobby2 holds 2131492965. The added digit makes a separate constant, not an
     * alias.
     */
    public static final int activity_select_hobby2 = 2131492965;

    public static final int activity_select_label = 2131492966;

    public static final int activity_setting = 2131492967;

    public static final int activity_setting_privacy = 2131492968;

    public static final int activity_setting_push = 2131492969;

    public static final int activity_splash = 2131492970;

    public static final int activity_talk_details = 2131492971;

    public static final int activity_talk_post_details = 2131492972;

    public static final int activity_talk_post_publish = 2131492973;

    public static final int activity_user_home = 2131492974;

    public static final int activity_webview = 2131492975;

    public static final int browser_actions_context_menu_page = 2131492976;

    public static final int browser_actions_context_menu_row = 2131492977;

    public static final int brvah_quick_view_load_more = 2131492978;

    public static final int com_facebook_activity_layout = 2131492979;

    public static final int com_facebook_device_auth_dialog_fragment = 2131492980;

    public static final int com_facebook_login_fragment = 2131492981;

    public static final int com_facebook_smart_device_dialog_fragment = 2131492982;

    public static final int com_facebook_tooltip_bubble = 2131492983;

    /**
     * Position 120 gives 2131492864 + 120 = 2131492984. This shows the offset formula holding in
     * the middle of the table as well as at its ends.
     */
    public static final int custom_dialog = 2131492984;

    public static final int design_bottom_navigation_item = 2131492985;

    public static final int design_bottom_sheet_dialog = 2131492986;

    public static final int design_layout_snackbar = 2131492987;

    public static final int design_layout_snackbar_include = 2131492988;

    public static final int design_layout_tab_icon = 2131492989;

    public static final int design_layout_tab_text = 2131492990;

    public static final int design_menu_item_action_area = 2131492991;

    public static final int design_navigation_item = 2131492992;

    public static final int design_navigation_item_header = 2131492993;

    public static final int design_navigation_item_separator = 2131492994;

    public static final int design_navigation_item_subheader = 2131492995;

    public static final int design_navigation_menu = 2131492996;

    public static final int design_navigation_menu_item = 2131492997;

    public static final int design_text_input_end_icon = 2131492998;

    public static final int design_text_input_start_icon = 2131492999;

    /**
     * Opens the dialog_ group at position 136, giving 2131493000. Names that share a prefix sort
     * together, so each such group holds one unbroken run of values.
     */
    public static final int dialog_ad = 2131493000;

    public static final int dialog_all_book = 2131493001;

    public static final int dialog_aloud = 2131493002;

    public static final int dialog_aloud_night = 2131493003;

    public static final int dialog_author = 2131493004;

    public static final int dialog_balance = 2131493005;

    public static final int dialog_billing = 2131493006;

    public static final int dialog_billing_help = 2131493007;

    public static final int dialog_billing_purchase = 2131493008;

    public static final int dialog_billing_select = 2131493009;

    public static final int dialog_bind = 2131493010;

    public static final int dialog_book_auto_update = 2131493011;

    public static final int dialog_book_delete = 2131493012;

    public static final int dialog_book_list_edit = 2131493013;

    public static final int dialog_book_state = 2131493014;

    public static final int dialog_booklist = 2131493015;

    public static final int dialog_bookshelf = 2131493016;

    public static final int dialog_bottom_list = 2131493017;

    public static final int dialog_chapter = 2131493018;

    public static final int dialog_chapter_comment = 2131493019;

    public static final int dialog_check_in = 2131493020;

    /**
     * dialog_checkin_bu (2131493021) and item_check_in_bu (2131493093) are spelled differently and
     * are unrelated constants. Each must be referenced by its exact spelling.
     */
    public static final int dialog_checkin_bu = 2131493021;

    public static final int dialog_confirm = 2131493022;

    public static final int dialog_danmu = 2131493023;

    public static final int dialog_discussion = 2131493024;

    public static final int dialog_edit_city = 2131493025;

    public static final int dialog_edit_comment = 2131493026;

    public static final int dialog_exchange = 2131493027;

    public static final int dialog_gender = 2131493028;

    public static final int dialog_home_bg_img = 2131493029;

    public static final int dialog_loading = 2131493030;

    public static final int dialog_paragraph_comment = 2131493031;

    public static final int dialog_pet_exp = 2131493032;

    public static final int dialog_pet_task = 2131493033;

    public static final int dialog_pet_tip = 2131493034;

    public static final int dialog_pet_words = 2131493035;

    public static final int dialog_problem_report = 2131493036;

    public static final int dialog_read_menu = 2131493037;

    public static final int dialog_read_setting = 2131493038;

    public static final int dialog_select_booklist = 2131493039;

    public static final int dialog_share = 2131493040;

    public static final int dialog_wheel = 2131493041;

    /**
     * Related names do not sit together: dot_layout holds 2131493042, spring_dot_layout 2131493260
     * and worm_dot_layout 2131493291. Values group by leading characters, not by what the names
     * share later on.
     */
    public static final int dot_layout = 2131493042;

    public static final int empty_view = 2131493043;

    /**
     * Opens the fragment_ run at position 180 (2131493044). The ten fragment_ fields end at
     * fragment_writing, 2131493053.
     */
    public static final int fragment_account = 2131493044;

    public static final int fragment_book_store = 2131493045;

    public static final int fragment_bookshelf = 2131493046;

    public static final int fragment_community = 2131493047;

    public static final int fragment_guide = 2131493048;

    public static final int fragment_my_draft_list = 2131493049;

    public static final int fragment_post = 2131493050;

    public static final int fragment_ranking = 2131493051;

    public static final int fragment_user_home_other = 2131493052;

    public static final int fragment_writing = 2131493053;

    public static final int header_book_bar_details = 2131493054;

    public static final int header_book_classification = 2131493055;

    public static final int header_book_list_detail = 2131493056;

    public static final int header_book_store = 2131493057;

    public static final int header_hall = 2131493058;

    public static final int header_notice = 2131493059;

    public static final int header_post = 2131493060;

    public static final int header_score = 2131493061;

    public static final int header_talk_detail = 2131493062;

    public static final int header_talk_post = 2131493063;

    /**
     * include_pickerview_topbar (2131493064) sorts under 'i', far from pickerview_options
     * (2131493230) and pickerview_time (2131493231). Only the leading characters decide where a
     * name lands.
     */
    public static final int include_pickerview_topbar = 2131493064;

    public static final int item_action = 2131493065;

    public static final int item_ad_post = 2131493066;

    public static final int item_ad_talk_post = 2131493067;

    public static final int item_billing = 2131493068;

    public static final int item_billing_select = 2131493069;

    /**
     * item_book (2131493070) precedes item_book_author (2131493071) and every other item_book_
     * name, because a name sorts before any longer name it prefixes.
     */
    public static final int item_book = 2131493070;

    public static final int item_book_author = 2131493071;

    public static final int item_book_catalog = 2131493072;

    public static final int item_book_chapter = 2131493073;

    public static final int item_book_detail_comment = 2131493074;

    public static final int item_book_download = 2131493075;

    public static final int item_book_end = 2131493076;

    public static final int item_book_label = 2131493077;

    public static final int item_book_list = 2131493078;

    public static final int item_book_list_create = 2131493079;

    public static final int item_book_list_detail = 2131493080;

    public static final int item_book_ranking = 2131493081;

    public static final int item_book_recommend = 2131493082;

    public static final int item_book_update = 2131493083;

    public static final int item_book_update_date = 2131493084;

    public static final int item_booklist_comment = 2131493085;

    public static final int item_bookmark = 2131493086;

    public static final int item_bookshelf = 2131493087;

    public static final int item_bookshelf_add = 2131493088;

    public static final int item_bookshelf_top = 2131493089;

    public static final int item_bottom_list = 2131493090;

    public static final int item_chapter_comment = 2131493091;

    public static final int item_chapter_published = 2131493092;

    public static final int item_check_in_bu = 2131493093;

    public static final int item_check_in_done = 2131493094;

    public static final int item_check_in_prize = 2131493095;

    public static final int item_check_in_un = 2131493096;

    public static final int item_classification = 2131493097;

    public static final int item_classification_book = 2131493098;

    public static final int item_classification_hobby = 2131493099;

    public static final int item_classification_tag = 2131493100;

    public static final int item_country = 2131493101;

    public static final int item_discussion = 2131493102;

    public static final int item_discussion_reply = 2131493103;

    public static final int item_exchange = 2131493104;

    public static final int item_follow = 2131493105;

    public static final int item_follow_discussion = 2131493106;

    public static final int item_follow_recommend = 2131493107;

    public static final int item_hall_book_list = 2131493108;

    public static final int item_home_discussion = 2131493109;

    public static final int item_jifen_record = 2131493110;

    public static final int item_liuyan = 2131493111;

    public static final int item_message_action = 2131493112;

    public static final int item_my_book = 2131493113;

    public static final int item_my_book_list_simple = 2131493114;

    public static final int item_my_chapter_child_draft = 2131493115;

    public static final int item_my_chapter_review = 2131493116;

    public static final int item_my_comment = 2131493117;

    public static final int item_my_comment_chapter = 2131493118;

    public static final int item_my_follow_author = 2131493119;

    public static final int item_notice_app = 2131493120;

    public static final int item_notice_book_recommend = 2131493121;

    public static final int item_notice_book_update = 2131493122;

    public static final int item_notice_comment = 2131493123;

    public static final int item_notice_comment_reply = 2131493124;

    public static final int item_notice_follow = 2131493125;

    public static final int item_notice_like = 2131493126;

    public static final int item_notice_like_booklist = 2131493127;

    public static final int item_notice_review = 2131493128;

    public static final int item_notice_score = 2131493129;

    public static final int item_notice_system = 2131493130;

    public static final int item_paragraph_book = 2131493131;

    public static final int item_pet_exp = 2131493132;

    public static final int item_pet_task = 2131493133;

    public static final int item_post = 2131493134;

    public static final int item_post_comment = 2131493135;

    public static final int item_read_record = 2131493136;

    public static final int item_record_purchase = 2131493137;

    public static final int item_record_purchase_item = 2131493138;

    public static final int item_record_recharge = 2131493139;

    public static final int item_score = 2131493140;

    public static final int item_search_author = 2131493141;

    public static final int item_search_book = 2131493142;

    public static final int item_search_recommend = 2131493143;

    public static final int item_search_record = 2131493144;

    public static final int item_select_book = 2131493145;

    public static final int item_select_label = 2131493146;

    public static final int item_share = 2131493147;

    public static final int item_store_ad = 2131493148;

    /**
     * item_store_book1 to item_store_book5 take 2131493149 to 2131493153. With single-digit
     * suffixes, the character order of the names equals their numeric order.
     */
    public static final int item_store_book1 = 2131493149;

    public static final int item_store_book2 = 2131493150;

    public static final int item_store_book3 = 2131493151;

    public static final int item_store_book4 = 2131493152;

    public static final int item_store_book5 = 2131493153;

    /**
     * item_store_header, item_store_header2 and item_store_header3 are separate fields at
     * 2131493154, 2131493155 and 2131493156. The bare name has no digit, so it sorts first.
     */
    public static final int item_store_header = 2131493154;

    public static final int item_store_header2 = 2131493155;

    public static final int item_store_header3 = 2131493156;

    public static final int item_talk = 2131493157;

    public static final int item_talk_hor = 2131493158;

    public static final int item_talk_post = 2131493159;

    public static final int item_talk_post_comment = 2131493160;

    public static final int item_talk_top = 2131493161;

    public static final int item_user_home_bg = 2131493162;

    public static final int item_voice = 2131493163;

    public static final int layout_basepickerview = 2131493164;

    /**
     * layout_empty (2131493165) and empty_view (2131493043) are distinct names with distinct
     * values. A lookup works only with the exact field the reader expects.
     */
    public static final int layout_empty = 2131493165;

    public static final int layout_fragment = 2131493166;

    public static final int layout_frame = 2131493167;

    public static final int layout_header_tab = 2131493168;

    public static final int layout_recycler = 2131493169;

    public static final int layout_refresh_recycler = 2131493170;

    public static final int layout_refresh_recycler2 = 2131493171;

    public static final int layout_status = 2131493172;

    public static final int layout_tip_1 = 2131493173;

    public static final int layout_toolbar = 2131493174;

    public static final int layout_toolbar_btn = 2131493175;

    public static final int layout_toolbar_tab = 2131493176;

    public static final int layout_vp = 2131493177;

    public static final int likeview = 2131493178;

    /**
     * The six messenger_button_send_ fields hold 2131493179 to 2131493184. The blue_ names come
     * before the white_ names, and within each colour large, round and small follow in character
     * order.
     */
    public static final int messenger_button_send_blue_large = 2131493179;

    public static final int messenger_button_send_blue_round = 2131493180;

    public static final int messenger_button_send_blue_small = 2131493181;

    public static final int messenger_button_send_white_large = 2131493182;

    public static final int messenger_button_send_white_round = 2131493183;

    public static final int messenger_button_send_white_small = 2131493184;

    public static final int mtrl_alert_dialog = 2131493185;

    public static final int mtrl_alert_dialog_actions = 2131493186;

    public static final int mtrl_alert_dialog_title = 2131493187;

    public static final int mtrl_alert_select_dialog_item = 2131493188;

    public static final int mtrl_alert_select_dialog_multichoice = 2131493189;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131493190;

    /**
     * mtrl_calendar_day, mtrl_calendar_day_of_week and mtrl_calendar_days_of_week hold 2131493191,
     * 2131493192 and 2131493193. The underscore sorts before 's', so day_of_week comes ahead of
     * days_of_week.
     */
    public static final int mtrl_calendar_day = 2131493191;

    public static final int mtrl_calendar_day_of_week = 2131493192;

    public static final int mtrl_calendar_days_of_week = 2131493193;

    public static final int mtrl_calendar_horizontal = 2131493194;

    public static final int mtrl_calendar_month = 2131493195;

    public static final int mtrl_calendar_month_labeled = 2131493196;

    public static final int mtrl_calendar_month_navigation = 2131493197;

    public static final int mtrl_calendar_months = 2131493198;

    public static final int mtrl_calendar_vertical = 2131493199;

    public static final int mtrl_calendar_year = 2131493200;

    public static final int mtrl_layout_snackbar = 2131493201;

    public static final int mtrl_layout_snackbar_include = 2131493202;

    public static final int mtrl_picker_actions = 2131493203;

    public static final int mtrl_picker_dialog = 2131493204;

    public static final int mtrl_picker_fullscreen = 2131493205;

    public static final int mtrl_picker_header_dialog = 2131493206;

    public static final int mtrl_picker_header_fullscreen = 2131493207;

    public static final int mtrl_picker_header_selection_text = 2131493208;

    public static final int mtrl_picker_header_title_text = 2131493209;

    public static final int mtrl_picker_header_toggle = 2131493210;

    public static final int mtrl_picker_text_input_date = 2131493211;

    public static final int mtrl_picker_text_input_date_range = 2131493212;

    /**
     * Starts the notification_ run of fifteen fields, 2131493213 through 2131493227. The count
     * follows from 2131493227 - 2131493213 + 1 = 15.
     */
    public static final int notification_action = 2131493213;

    public static final int notification_action_tombstone = 2131493214;

    public static final int notification_media_action = 2131493215;

    public static final int notification_media_cancel_action = 2131493216;

    public static final int notification_template_big_media = 2131493217;

    public static final int notification_template_big_media_custom = 2131493218;

    public static final int notification_template_big_media_narrow = 2131493219;

    public static final int notification_template_big_media_narrow_custom = 2131493220;

    public static final int notification_template_custom_big = 2131493221;

    public static final int notification_template_icon_group = 2131493222;

    public static final int notification_template_lines_media = 2131493223;

    public static final int notification_template_media = 2131493224;

    public static final int notification_template_media_custom = 2131493225;

    public static final int notification_template_part_chronometer = 2131493226;

    public static final int notification_template_part_time = 2131493227;

    public static final int pager_navigator_layout = 2131493228;

    public static final int pager_navigator_layout_no_scroll = 2131493229;

    public static final int pickerview_options = 2131493230;

    public static final int pickerview_time = 2131493231;

    /**
     * Starts the picture_ run of twenty-four fields, 2131493232 through 2131493255. The run ends
     * at picture_window_folder.
     */
    public static final int picture_activity_external_preview = 2131493232;

    public static final int picture_activity_video_play = 2131493233;

    public static final int picture_album_folder_item = 2131493234;

    public static final int picture_alert_dialog = 2131493235;

    public static final int picture_audio_dialog = 2131493236;

    public static final int picture_camera_view = 2131493237;

    public static final int picture_dialog_camera_selected = 2131493238;

    public static final int picture_empty = 2131493239;

    public static final int picture_image_grid_item = 2131493240;

    public static final int picture_image_preview = 2131493241;

    public static final int picture_item_camera = 2131493242;

    public static final int picture_play_audio = 2131493243;

    public static final int picture_preview = 2131493244;

    public static final int picture_preview_title_bar = 2131493245;

    public static final int picture_prompt_dialog = 2131493246;

    public static final int picture_selector = 2131493247;

    public static final int picture_title_bar = 2131493248;

    public static final int picture_wechat_preview_gallery = 2131493249;

    public static final int picture_wechat_style_preview = 2131493250;

    public static final int picture_wechat_style_preview_title_bar = 2131493251;

    public static final int picture_wechat_style_selector = 2131493252;

    public static final int picture_wechat_style_title_bar = 2131493253;

    public static final int picture_wind_base_dialog = 2131493254;

    public static final int picture_window_folder = 2131493255;

    public static final int select_dialog_item_material = 2131493256;

    public static final int select_dialog_multichoice_material = 2131493257;

    public static final int select_dialog_singlechoice_material = 2131493258;

    public static final int simple_red_dot_badge_layout = 2131493259;

    public static final int spring_dot_layout = 2131493260;

    public static final int srl_classics_footer = 2131493261;

    public static final int support_simple_spinner_dropdown_item = 2131493262;

    /**
     * Fields named with test_ are ordinary public constants like the rest, holding 2131493263
     * through 2131493271. They are read in the same way as every other field.
     */
    public static final int test_action_chip = 2131493263;

    public static final int test_chip_zero_corner_radius = 2131493264;

    public static final int test_design_checkbox = 2131493265;

    public static final int test_design_radiobutton = 2131493266;

    public static final int test_reflow_chipgroup = 2131493267;

    public static final int test_toolbar = 2131493268;

    public static final int test_toolbar_custom_background = 2131493269;

    public static final int test_toolbar_elevation = 2131493270;

    public static final int test_toolbar_surface = 2131493271;

    /**
     * The five text_view_ fields span 2131493272 to 2131493276. text_view_without_line_height
     * comes last because '_' sorts before 'o'.
     */
    public static final int text_view_with_line_height_from_appearance = 2131493272;

    public static final int text_view_with_line_height_from_layout = 2131493273;

    public static final int text_view_with_line_height_from_style = 2131493274;

    public static final int text_view_with_theme_line_height = 2131493275;

    public static final int text_view_without_line_height = 2131493276;

    public static final int tip_main_1 = 2131493277;

    public static final int tip_main_2 = 2131493278;

    public static final int tip_writing_1 = 2131493279;

    public static final int tip_writing_2 = 2131493280;

    public static final int toast_save_succeed = 2131493281;

    /**
     * Starts the seven ucrop_ fields, 2131493282 through 2131493288. They are followed by
     * utils_toast_view at 2131493289.
     */
    public static final int ucrop_activity_photobox = 2131493282;

    public static final int ucrop_aspect_ratio = 2131493283;

    public static final int ucrop_controls = 2131493284;

    public static final int ucrop_layout_rotate_wheel = 2131493285;

    public static final int ucrop_layout_scale_wheel = 2131493286;

    public static final int ucrop_picture_gf_adapter_edit_list = 2131493287;

    public static final int ucrop_view = 2131493288;

    public static final int utils_toast_view = 2131493289;

    public static final int view_ad = 2131493290;

    /**
     * Highest value, 2131493291, which equals 2131492864 + 427, so the table holds 428 fields. It
     * stays 15,990,356 below Integer.MAX_VALUE (2147483647), so every value is a positive int and
     * none is 0. Being strictly increasing, no two fields share a value, so several of them can
     * serve as switch case labels without a duplicate-label error.
     */
    public static final int worm_dot_layout = 2131493291;
}
