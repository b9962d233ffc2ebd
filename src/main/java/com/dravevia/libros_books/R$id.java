/*
 * Holds a fixed table of 1213 int constants, each naming one id in the app's resource id space.
 * Callers read a field by name and pass its value to Android calls that take an id, such as a view
 * lookup or a keyed tag. Nothing runs and no state changes at run time. Values start at 0x7f090000
 * and rise by one as the names rise in character-code order: digits (0x30-0x39) first, then
 * uppercase (0x41-0x5a), then '_' (0x5f), then lowercase (0x61-0x7a). Every field is a
 * compile-time constant, so compiled callers hold a copy of the number rather than a link to this
 * class.
 */
package com.dravevia.libros_books;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside and serves only as a holder for static constants. The dollar sign is a
 * legal Java identifier character, and references elsewhere must spell the name exactly so. Each
 * field is static final with a literal initializer, which makes it a constant expression under
 * Java's rules. A class compiled against a field gets the literal copied into its own bytecode, so
 * changing a number here has no effect on that class until it is recompiled.
 */
public final class R$id {
  /**
   * This first value, 0x7f090000, is 2131296256 in decimal. Every value in the table lies between
   * it and 0x7f0904bc, so all are positive ints. None can equal -1, the value Android's View.NO_ID
   * uses for a view with no id. Uppercase-led names like this one take the lowest values because
   * uppercase letters sort before lowercase ones.
   */
  public static final int ALT = 0x7f090000;

  /**
   * BOTTOM_END gets a lower value than BOTTOM_START because, after the shared "BOTTOM_", 'E'
   * (0x45) comes before 'S' (0x53). Placement by plain character codes, not by dictionary order or
   * meaning, sets every value in this table.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * The four BaseQuickAdapter_* names follow the BOTTOM_* pair, although "Ba" reads before "BO" in
   * a dictionary. After 'B', the 'O' (0x4f) of BOTTOM is uppercase and so sorts below the 'a'
   * (0x61) of Base. These four then precede CTRL because 'B' is below 'C'.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;

  public static final int CTRL = 0x7f090007;

  public static final int FUNCTION = 0x7f090008;

  /**
   * FixedBehind (0x7f090009) comes after FUNCTION (0x7f090008) because the second characters
   * compare 'U' (0x55) against 'i' (0x69). A name's case, not only its spelling, decides where it
   * falls in the numbering.
   */
  public static final int FixedBehind = 0x7f090009;

  public static final int FixedFront = 0x7f09000a;

  public static final int META = 0x7f09000b;

  public static final int MatchLayout = 0x7f09000c;

  public static final int NO_DEBUG = 0x7f09000d;

  public static final int SHIFT = 0x7f09000e;

  public static final int SHOW_ALL = 0x7f09000f;

  public static final int SHOW_PATH = 0x7f090010;

  public static final int SHOW_PROGRESS = 0x7f090011;

  public static final int SYM = 0x7f090012;

  /**
   * Scale (0x7f090013) and the lowercase scale further down (0x7f0902fb) are two separate fields
   * with separate values, because Java names are case-sensitive. Passing one where a lookup or tag
   * expects the other finds nothing, and no compile error warns of it. Scale also sorts after SYM
   * because 'Y' (0x59) is below 'c' (0x63).
   */
  public static final int Scale = 0x7f090013;

  public static final int TOP_END = 0x7f090014;

  public static final int TOP_START = 0x7f090015;

  public static final int Translate = 0x7f090016;

  /**
   * accelerate, at 0x7f090017, is the first lowercase-led name. All 23 names before it, offsets
   * 0x00 through 0x16, begin with an uppercase letter.
   */
  public static final int accelerate = 0x7f090017;

  public static final int accessibility_action_clickable_span = 0x7f090018;

  /**
   * The 32 accessibility_custom_action_N ids, N from 0 to 31, fill 0x7f090019 through 0x7f090038
   * in string order, not numeric order: _0, _1, _10 through _19, _2, _20 through _29, _3, _30,
   * _31, then _4 through _9. An id therefore cannot be found by adding N to the _0 value. For N =
   * 2 that sum is 0x7f090019 + 2 = 0x7f09001b, which is _10; _2 is 0x7f090025. Mapping from N to
   * an id needs an explicit table or switch over these fields.
   */
  public static final int accessibility_custom_action_0 = 0x7f090019;

  public static final int accessibility_custom_action_1 = 0x7f09001a;

  public static final int accessibility_custom_action_10 = 0x7f09001b;

  public static final int accessibility_custom_action_11 = 0x7f09001c;

  public static final int accessibility_custom_action_12 = 0x7f09001d;

  public static final int accessibility_custom_action_13 = 0x7f09001e;

  public static final int accessibility_custom_action_14 = 0x7f09001f;

  public static final int accessibility_custom_action_15 = 0x7f090020;

  public static final int accessibility_custom_action_16 = 0x7f090021;

  public static final int accessibility_custom_action_17 = 0x7f090022;

  public static final int accessibility_custom_action_18 = 0x7f090023;

  public static final int accessibility_custom_action_19 = 0x7f090024;

  /**
   * accessibility_custom_action_2 sits here, after all ten _1x names. Reaching it by counting from
   * _0 would need an offset of 12, not 2.
   */
  public static final int accessibility_custom_action_2 = 0x7f090025;

  public static final int accessibility_custom_action_20 = 0x7f090026;

  public static final int accessibility_custom_action_21 = 0x7f090027;

  public static final int accessibility_custom_action_22 = 0x7f090028;

  public static final int accessibility_custom_action_23 = 0x7f090029;

  public static final int accessibility_custom_action_24 = 0x7f09002a;

  public static final int accessibility_custom_action_25 = 0x7f09002b;

  public static final int accessibility_custom_action_26 = 0x7f09002c;

  public static final int accessibility_custom_action_27 = 0x7f09002d;

  public static final int accessibility_custom_action_28 = 0x7f09002e;

  public static final int accessibility_custom_action_29 = 0x7f09002f;

  /**
   * accessibility_custom_action_3 likewise follows _29 and precedes _30 and _31. The same string
   * ordering holds for _4 through _9 at the end of the run.
   */
  public static final int accessibility_custom_action_3 = 0x7f090030;

  public static final int accessibility_custom_action_30 = 0x7f090031;

  public static final int accessibility_custom_action_31 = 0x7f090032;

  public static final int accessibility_custom_action_4 = 0x7f090033;

  public static final int accessibility_custom_action_5 = 0x7f090034;

  public static final int accessibility_custom_action_6 = 0x7f090035;

  public static final int accessibility_custom_action_7 = 0x7f090036;

  public static final int accessibility_custom_action_8 = 0x7f090037;

  public static final int accessibility_custom_action_9 = 0x7f090038;

  /**
   * action0 (0x7f090039) precedes the action_bar family because the digit '0' (0x30) is below '_'
   * (0x5f). The plural actions (0x7f09004b) comes after the last action_* name because '_' is
   * below 's'.
   */
  public static final int action0 = 0x7f090039;

  /**
   * The eight action_bar* names run consecutively from 0x7f09003a to 0x7f090041
   * (action_container). The bare action_bar is lowest among them because a name that is a prefix
   * of another sorts first.
   */
  public static final int action_bar = 0x7f09003a;

  public static final int action_bar_activity_content = 0x7f09003b;

  public static final int action_bar_container = 0x7f09003c;

  public static final int action_bar_root = 0x7f09003d;

  public static final int action_bar_spinner = 0x7f09003e;

  public static final int action_bar_subtitle = 0x7f09003f;

  public static final int action_bar_title = 0x7f090040;

  public static final int action_container = 0x7f090041;

  public static final int action_context_bar = 0x7f090042;

  public static final int action_divider = 0x7f090043;

  public static final int action_image = 0x7f090044;

  public static final int action_menu_divider = 0x7f090045;

  public static final int action_menu_presenter = 0x7f090046;

  public static final int action_mode_bar = 0x7f090047;

  public static final int action_mode_bar_stub = 0x7f090048;

  public static final int action_mode_close_button = 0x7f090049;

  public static final int action_text = 0x7f09004a;

  public static final int actions = 0x7f09004b;

  public static final int activity_chooser_view_content = 0x7f09004c;

  /**
   * adView (0x7f09004d) precedes add (0x7f09004e) because the third characters compare 'V' (0x56)
   * against 'd' (0x64). Uppercase inside a name pulls it ahead of an all-lowercase neighbour
   * sharing the same prefix.
   */
  public static final int adView = 0x7f09004d;

  public static final int add = 0x7f09004e;

  public static final int adjust_height = 0x7f09004f;

  public static final int adjust_width = 0x7f090050;

  public static final int alertTitle = 0x7f090051;

  public static final int aligned = 0x7f090052;

  public static final int all = 0x7f090053;

  public static final int always = 0x7f090054;

  /**
   * animView, animView2, animateToEnd and animateToStart follow each other in that order.
   * animView2 extends animView, and the prefix sorts first. Both precede animate* because 'V' is
   * below 'a'.
   */
  public static final int animView = 0x7f090055;

  public static final int animView2 = 0x7f090056;

  public static final int animateToEnd = 0x7f090057;

  public static final int animateToStart = 0x7f090058;

  public static final int asConfigured = 0x7f090059;

  public static final int aswave = 0x7f09005a;

  public static final int async = 0x7f09005b;

  public static final int attachPopupContainer = 0x7f09005c;

  public static final int auto = 0x7f09005d;

  public static final int autoComplete = 0x7f09005e;

  public static final int autoCompleteToEnd = 0x7f09005f;

  public static final int autoCompleteToStart = 0x7f090060;

  public static final int automatic = 0x7f090061;

  public static final int back = 0x7f090062;

  public static final int bar = 0x7f090063;

  public static final int barrier = 0x7f090064;

  public static final int baseline = 0x7f090065;

  public static final int beginOnFirstDraw = 0x7f090066;

  public static final int beginning = 0x7f090067;

  public static final int blocking = 0x7f090068;

  /**
   * bottom (0x7f090069), bottomLine (0x7f09006a), bottomPopupContainer (0x7f09006b) and
   * bottom_line (0x7f09006c) are four distinct ids. bottomLine and bottom_line differ only in
   * spelling style. findViewById with the wrong one returns null if the hierarchy holds a view
   * tagged only with the other.
   */
  public static final int bottom = 0x7f090069;

  public static final int bottomLine = 0x7f09006a;

  public static final int bottomPopupContainer = 0x7f09006b;

  public static final int bottom_line = 0x7f09006c;

  public static final int bounce = 0x7f09006d;

  public static final int box_count = 0x7f09006e;

  public static final int broken = 0x7f09006f;

  public static final int browser_actions_header_text = 0x7f090070;

  public static final int browser_actions_menu_item_icon = 0x7f090071;

  public static final int browser_actions_menu_item_text = 0x7f090072;

  public static final int browser_actions_menu_items = 0x7f090073;

  public static final int browser_actions_menu_view = 0x7f090074;

  /**
   * btnCancel, btnCheck, btnOk and btnSubmit (0x7f090075 to 0x7f090078) all come before every
   * btn_* name. Uppercase letters after "btn" (0x41-0x5a) are below '_' (0x5f).
   */
  public static final int btnCancel = 0x7f090075;

  public static final int btnCheck = 0x7f090076;

  /**
   * btnOk (0x7f090077), btn_ok (0x7f090094), tv_ok (0x7f09043b) and the bare ok-style names
   * elsewhere are unrelated numbers despite similar spelling. Code must use the field that names
   * the id actually assigned to the target view.
   */
  public static final int btnOk = 0x7f090077;

  public static final int btnSubmit = 0x7f090078;

  /**
   * The btn_* block runs from btn_add_bookshelf at 0x7f090079 to btn_yellow_2 at 0x7f0900a6, 46
   * consecutive values. It is bounded by btnSubmit just below and the bare button just above.
   */
  public static final int btn_add_bookshelf = 0x7f090079;

  public static final int btn_add_exp = 0x7f09007a;

  public static final int btn_aloud = 0x7f09007b;

  public static final int btn_apply = 0x7f09007c;

  public static final int btn_back_bookshelf = 0x7f09007d;

  public static final int btn_bind = 0x7f09007e;

  public static final int btn_cancel = 0x7f09007f;

  public static final int btn_change = 0x7f090080;

  public static final int btn_collect = 0x7f090081;

  public static final int btn_comment = 0x7f090082;

  public static final int btn_commit = 0x7f090083;

  public static final int btn_confirm = 0x7f090084;

  public static final int btn_create = 0x7f090085;

  public static final int btn_follow = 0x7f090086;

  /**
   * btn_font_minus (0x7f090087) sorts before btn_font_plus (0x7f090088) by 'm' < 'p'. Paired
   * controls get adjacent values only when their names happen to sort together.
   */
  public static final int btn_font_minus = 0x7f090087;

  public static final int btn_font_plus = 0x7f090088;

  public static final int btn_go = 0x7f090089;

  public static final int btn_green_1 = 0x7f09008a;

  public static final int btn_green_2 = 0x7f09008b;

  public static final int btn_like = 0x7f09008c;

  /**
   * The three btn_line_space_* ids are ordered large, normal, small (0x7f09008d, 0x7f09008e,
   * 0x7f09008f), which is alphabetical and not by size. Code that steps through them by value
   * walks from large to small only by coincidence of spelling.
   */
  public static final int btn_line_space_large = 0x7f09008d;

  public static final int btn_line_space_normal = 0x7f09008e;

  public static final int btn_line_space_small = 0x7f09008f;

  public static final int btn_login = 0x7f090090;

  public static final int btn_logout = 0x7f090091;

  public static final int btn_next = 0x7f090092;

  public static final int btn_next_chapter = 0x7f090093;

  /**
   * btn_ok sits at 0x7f090094, between btn_next_chapter and btn_open. "btn_ok" sorts before
   * "btn_open" because 'k' (0x6b) is below 'p' (0x70).
   */
  public static final int btn_ok = 0x7f090094;

  public static final int btn_open = 0x7f090095;

  public static final int btn_pay = 0x7f090096;

  public static final int btn_pink_1 = 0x7f090097;

  public static final int btn_pink_2 = 0x7f090098;

  public static final int btn_pre = 0x7f090099;

  public static final int btn_pre_chapter = 0x7f09009a;

  public static final int btn_preview = 0x7f09009b;

  public static final int btn_recharge = 0x7f09009c;

  public static final int btn_record = 0x7f09009d;

  public static final int btn_register = 0x7f09009e;

  public static final int btn_save = 0x7f09009f;

  public static final int btn_setting = 0x7f0900a0;

  public static final int btn_show_account = 0x7f0900a1;

  public static final int btn_start = 0x7f0900a2;

  public static final int btn_white_1 = 0x7f0900a3;

  public static final int btn_white_2 = 0x7f0900a4;

  public static final int btn_yellow_1 = 0x7f0900a5;

  public static final int btn_yellow_2 = 0x7f0900a6;

  public static final int button = 0x7f0900a7;

  public static final int buttonPanel = 0x7f0900a8;

  public static final int cache_measures = 0x7f0900a9;

  public static final int cameraView = 0x7f0900aa;

  public static final int cancel_action = 0x7f0900ab;

  public static final int cancel_button = 0x7f0900ac;

  public static final int capture_layout = 0x7f0900ad;

  public static final int card = 0x7f0900ae;

  /**
   * cb (0x7f0900af) precedes cb_original and cb_terms because a name that is a prefix of longer
   * names always takes the lower value.
   */
  public static final int cb = 0x7f0900af;

  public static final int cb_original = 0x7f0900b0;

  public static final int cb_terms = 0x7f0900b1;

  public static final int center = 0x7f0900b2;

  public static final int centerBottom = 0x7f0900b3;

  public static final int centerPopupContainer = 0x7f0900b4;

  public static final int centerTop = 0x7f0900b5;

  public static final int center_horizontal = 0x7f0900b6;

  public static final int center_vertical = 0x7f0900b7;

  public static final int chain = 0x7f0900b8;

  public static final int chains = 0x7f0900b9;

  public static final int check = 0x7f0900ba;

  public static final int check_view = 0x7f0900bb;

  public static final int checkbox = 0x7f0900bc;

  public static final int checked = 0x7f0900bd;

  /**
   * chip, chip1, chip2, chip3 and chip_group take 0x7f0900be to 0x7f0900c2. The digits come before
   * the underscore, so chip_group lands after chip3.
   */
  public static final int chip = 0x7f0900be;

  public static final int chip1 = 0x7f0900bf;

  public static final int chip2 = 0x7f0900c0;

  public static final int chip3 = 0x7f0900c1;

  public static final int chip_group = 0x7f0900c2;

  public static final int chronometer = 0x7f0900c3;

  public static final int circle = 0x7f0900c4;

  public static final int clear_text = 0x7f0900c5;

  public static final int clip_horizontal = 0x7f0900c6;

  public static final int clip_vertical = 0x7f0900c7;

  public static final int collapseActionView = 0x7f0900c8;

  public static final int column = 0x7f0900c9;

  public static final int column_reverse = 0x7f0900ca;

  /**
   * The ten com_facebook_* names run consecutively from 0x7f0900cb to 0x7f0900d4. They share the
   * same value range as every other field, so a search by prefix finds them all in one contiguous
   * run.
   */
  public static final int com_facebook_body_frame = 0x7f0900cb;

  public static final int com_facebook_button_xout = 0x7f0900cc;

  public static final int com_facebook_device_auth_instructions = 0x7f0900cd;

  public static final int com_facebook_fragment_container = 0x7f0900ce;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f0900cf;

  public static final int com_facebook_smart_instructions_0 = 0x7f0900d0;

  public static final int com_facebook_smart_instructions_or = 0x7f0900d1;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0900d2;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0900d3;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0900d4;

  public static final int confirm_button = 0x7f0900d5;

  public static final int confirmation_code = 0x7f0900d6;

  public static final int container = 0x7f0900d7;

  public static final int content = 0x7f0900d8;

  public static final int contentPanel = 0x7f0900d9;

  public static final int content_container = 0x7f0900da;

  public static final int controls_shadow = 0x7f0900db;

  public static final int controls_wrapper = 0x7f0900dc;

  public static final int coordinator = 0x7f0900dd;

  /**
   * cos (0x7f0900de) and sin (0x7f090317) are ordinary ids like the rest. Their int values bear no
   * relation to the trigonometric functions their names resemble.
   */
  public static final int cos = 0x7f0900de;

  public static final int cp_overlay = 0x7f0900df;

  public static final int cp_side_index_bar = 0x7f0900e0;

  public static final int cursor_left = 0x7f0900e1;

  public static final int cursor_right = 0x7f0900e2;

  public static final int curve = 0x7f0900e3;

  public static final int custom = 0x7f0900e4;

  public static final int customPanel = 0x7f0900e5;

  public static final int cut = 0x7f0900e6;

  public static final int dark = 0x7f0900e7;

  /**
   * dash0 (0x7f0900e8) follows dark because "das" sorts after "dar" ('s' above 'r'). Names ending
   * in digits are ordered by those digit characters, not by their numeric value.
   */
  public static final int dash0 = 0x7f0900e8;

  public static final int date_picker_actions = 0x7f0900e9;

  public static final int day = 0x7f0900ea;

  public static final int decelerate = 0x7f0900eb;

  public static final int decelerateAndComplete = 0x7f0900ec;

  public static final int decor_content_parent = 0x7f0900ed;

  public static final int default_activity_button = 0x7f0900ee;

  public static final int deltaRelative = 0x7f0900ef;

  public static final int dependency_ordering = 0x7f0900f0;

  public static final int design_bottom_sheet = 0x7f0900f1;

  public static final int design_menu_item_action_area = 0x7f0900f2;

  public static final int design_menu_item_action_area_stub = 0x7f0900f3;

  public static final int design_menu_item_text = 0x7f0900f4;

  public static final int design_navigation_view = 0x7f0900f5;

  public static final int dialog_button = 0x7f0900f6;

  public static final int dimensions = 0x7f0900f7;

  public static final int direct = 0x7f0900f8;

  public static final int disableHome = 0x7f0900f9;

  public static final int disablePostScroll = 0x7f0900fa;

  public static final int disableScroll = 0x7f0900fb;

  public static final int display_always = 0x7f0900fc;

  public static final int dot = 0x7f0900fd;

  public static final int dots = 0x7f0900fe;

  public static final int dots_indicator = 0x7f0900ff;

  /**
   * The six drag* names, Down, End, Left, Right, Start and Up, sit at 0x7f090100 to 0x7f090105 in
   * alphabetical order. That order does not group them by axis, so code must not infer direction
   * from a value's position in the run.
   */
  public static final int dragDown = 0x7f090100;

  public static final int dragEnd = 0x7f090101;

  public static final int dragLeft = 0x7f090102;

  public static final int dragRight = 0x7f090103;

  public static final int dragStart = 0x7f090104;

  public static final int dragUp = 0x7f090105;

  public static final int drawerContentContainer = 0x7f090106;

  public static final int drawerLayout = 0x7f090107;

  public static final int drawing = 0x7f090108;

  public static final int dropdown_menu = 0x7f090109;

  public static final int easeIn = 0x7f09010a;

  public static final int easeInOut = 0x7f09010b;

  public static final int easeOut = 0x7f09010c;

  /**
   * The ed_* names (0x7f09010d to 0x7f090117) and the later edit_* names (0x7f090118 to
   * 0x7f090122) form two adjacent runs. "ed_" sorts before "edi" because '_' (0x5f) is below 'i'
   * (0x69).
   */
  public static final int ed_account = 0x7f09010d;

  public static final int ed_book_comment = 0x7f09010e;

  public static final int ed_code = 0x7f09010f;

  public static final int ed_login_phone = 0x7f090110;

  public static final int ed_login_psw = 0x7f090111;

  public static final int ed_psw = 0x7f090112;

  public static final int ed_register_code = 0x7f090113;

  public static final int ed_register_email = 0x7f090114;

  public static final int ed_register_phone = 0x7f090115;

  public static final int ed_register_psw = 0x7f090116;

  public static final int ed_search_content = 0x7f090117;

  public static final int edit_city = 0x7f090118;

  public static final int edit_code = 0x7f090119;

  public static final int edit_content = 0x7f09011a;

  public static final int edit_desc = 0x7f09011b;

  public static final int edit_email = 0x7f09011c;

  public static final int edit_name = 0x7f09011d;

  public static final int edit_phone = 0x7f09011e;

  public static final int edit_pwd = 0x7f09011f;

  public static final int edit_query = 0x7f090120;

  public static final int edit_search = 0x7f090121;

  public static final int edit_title = 0x7f090122;

  public static final int empty_img = 0x7f090123;

  public static final int empty_text = 0x7f090124;

  public static final int end = 0x7f090125;

  public static final int end_padder = 0x7f090126;

  public static final int enterAlways = 0x7f090127;

  public static final int enterAlwaysCollapsed = 0x7f090128;

  public static final int et_input = 0x7f090129;

  public static final int everypoint = 0x7f09012a;

  public static final int exitUntilCollapsed = 0x7f09012b;

  public static final int expand_activities_button = 0x7f09012c;

  public static final int expanded_menu = 0x7f09012d;

  /**
   * fade, fill and the fill* variants, fitCenter through fitToContents, and fixed follow plain
   * character order. fill (0x7f09012f) precedes fillCenter, and fill_horizontal follows fillStart
   * because uppercase letters are below '_'.
   */
  public static final int fade = 0x7f09012e;

  public static final int fill = 0x7f09012f;

  public static final int fillCenter = 0x7f090130;

  public static final int fillEnd = 0x7f090131;

  public static final int fillStart = 0x7f090132;

  public static final int fill_horizontal = 0x7f090133;

  public static final int fill_vertical = 0x7f090134;

  public static final int filled = 0x7f090135;

  public static final int first_image = 0x7f090136;

  public static final int fitCenter = 0x7f090137;

  public static final int fitEnd = 0x7f090138;

  public static final int fitStart = 0x7f090139;

  public static final int fitToContents = 0x7f09013a;

  public static final int fixed = 0x7f09013b;

  public static final int flex_end = 0x7f09013c;

  public static final int flex_start = 0x7f09013d;

  public static final int flip = 0x7f09013e;

  public static final int floating = 0x7f09013f;

  public static final int folder_list = 0x7f090140;

  public static final int forever = 0x7f090141;

  public static final int fromcorner = 0x7f090142;

  public static final int fromline = 0x7f090143;

  public static final int front = 0x7f090144;

  public static final int fullPopupContainer = 0x7f090145;

  public static final int ghost_view = 0x7f090146;

  public static final int ghost_view_holder = 0x7f090147;

  /**
   * When glide_custom_view_target_tag is passed as the key to View.setTag(int, Object), Android
   * requires a key in the resource id space. That method throws IllegalArgumentException when the
   * key's top byte (key >>> 24) is below 2. This value's top byte is 0x7f, so it passes that
   * check, as does every other value in this table.
   */
  public static final int glide_custom_view_target_tag = 0x7f090148;

  public static final int gone = 0x7f090149;

  public static final int graph = 0x7f09014a;

  public static final int graph_wrap = 0x7f09014b;

  public static final int group_divider = 0x7f09014c;

  public static final int group_page_style = 0x7f09014d;

  public static final int grouping = 0x7f09014e;

  public static final int groups = 0x7f09014f;

  public static final int hardware = 0x7f090150;

  public static final int hideable = 0x7f090151;

  public static final int home = 0x7f090152;

  public static final int homeAsUp = 0x7f090153;

  public static final int honorRequest = 0x7f090154;

  public static final int hour = 0x7f090155;

  public static final int ib_delete = 0x7f090156;

  public static final int icon = 0x7f090157;

  public static final int icon_group = 0x7f090158;

  public static final int icon_only = 0x7f090159;

  public static final int id_recycler = 0x7f09015a;

  public static final int ifRoom = 0x7f09015b;

  public static final int ignore = 0x7f09015c;

  public static final int ignoreRequest = 0x7f09015d;

  /**
   * im_back (0x7f09015e) and iv_back (0x7f09017b) are unrelated ids despite differing by one
   * letter. "im" sorts before "in" and "iv", which puts im_back and im_national_flag ahead of
   * image, indicator and the iv_* block.
   */
  public static final int im_back = 0x7f09015e;

  public static final int im_national_flag = 0x7f09015f;

  public static final int image = 0x7f090160;

  public static final int image_flash = 0x7f090161;

  public static final int image_preview = 0x7f090162;

  public static final int image_switch = 0x7f090163;

  public static final int image_view_crop = 0x7f090164;

  public static final int image_view_logo = 0x7f090165;

  public static final int image_view_state_aspect_ratio = 0x7f090166;

  public static final int image_view_state_rotate = 0x7f090167;

  public static final int image_view_state_scale = 0x7f090168;

  public static final int img = 0x7f090169;

  public static final int indicator = 0x7f09016a;

  public static final int indicator2 = 0x7f09016b;

  public static final int indicator_container = 0x7f09016c;

  public static final int info = 0x7f09016d;

  public static final int inline = 0x7f09016e;

  public static final int invisible = 0x7f09016f;

  public static final int italic = 0x7f090170;

  /**
   * When item_touch_helper_previous_elevation serves as a setTag(int, Object) key, the stored
   * object can be read back only with getTag of the same int. A different id, even one spelled
   * alike, reads a separate slot.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f090171;

  /**
   * iv (0x7f090172) is followed by ivArrow, ivImage, ivPicture and ivPlay, and only then by
   * iv_action at 0x7f090177. Uppercase letters after "iv" sort below '_'.
   */
  public static final int iv = 0x7f090172;

  public static final int ivArrow = 0x7f090173;

  public static final int ivImage = 0x7f090174;

  public static final int ivPicture = 0x7f090175;

  public static final int ivPlay = 0x7f090176;

  public static final int iv_action = 0x7f090177;

  public static final int iv_ad = 0x7f090178;

  public static final int iv_add_book = 0x7f090179;

  public static final int iv_app = 0x7f09017a;

  public static final int iv_back = 0x7f09017b;

  public static final int iv_back_account = 0x7f09017c;

  public static final int iv_back_help = 0x7f09017d;

  public static final int iv_back_select = 0x7f09017e;

  public static final int iv_bg = 0x7f09017f;

  public static final int iv_book = 0x7f090180;

  /**
   * iv_book_cover, iv_book_cover1, iv_book_cover2 and iv_book_cover3 are consecutive (0x7f090181
   * to 0x7f090184). Unlike the accessibility actions, there are fewer than ten numbered variants,
   * so here adding N to the iv_book_cover1 value minus 1 happens to land on the right field.
   */
  public static final int iv_book_cover = 0x7f090181;

  public static final int iv_book_cover1 = 0x7f090182;

  public static final int iv_book_cover2 = 0x7f090183;

  public static final int iv_book_cover3 = 0x7f090184;

  public static final int iv_book_data = 0x7f090185;

  public static final int iv_bookmark = 0x7f090186;

  public static final int iv_category = 0x7f090187;

  public static final int iv_clear_record = 0x7f090188;

  public static final int iv_close = 0x7f090189;

  public static final int iv_comment = 0x7f09018a;

  public static final int iv_corner_bottom = 0x7f09018b;

  public static final int iv_corner_top = 0x7f09018c;

  public static final int iv_delete = 0x7f09018d;

  public static final int iv_dot = 0x7f09018e;

  public static final int iv_down = 0x7f09018f;

  public static final int iv_download = 0x7f090190;

  public static final int iv_drag = 0x7f090191;

  public static final int iv_end = 0x7f090192;

  public static final int iv_follow = 0x7f090193;

  public static final int iv_gif = 0x7f090194;

  public static final int iv_header = 0x7f090195;

  public static final int iv_help = 0x7f090196;

  public static final int iv_icon = 0x7f090197;

  public static final int iv_image = 0x7f090198;

  public static final int iv_img = 0x7f090199;

  public static final int iv_info = 0x7f09019a;

  public static final int iv_jifen = 0x7f09019b;

  public static final int iv_lock = 0x7f09019c;

  public static final int iv_menu_share = 0x7f09019d;

  public static final int iv_message = 0x7f09019e;

  public static final int iv_more = 0x7f09019f;

  public static final int iv_more_book = 0x7f0901a0;

  public static final int iv_more_booklist = 0x7f0901a1;

  public static final int iv_more_talk = 0x7f0901a2;

  public static final int iv_new_book = 0x7f0901a3;

  public static final int iv_new_chapter = 0x7f0901a4;

  public static final int iv_new_post = 0x7f0901a5;

  public static final int iv_night_mode = 0x7f0901a6;

  public static final int iv_pet = 0x7f0901a7;

  public static final int iv_photo = 0x7f0901a8;

  public static final int iv_play = 0x7f0901a9;

  public static final int iv_post_img = 0x7f0901aa;

  public static final int iv_prize = 0x7f0901ab;

  public static final int iv_pwd_show = 0x7f0901ac;

  public static final int iv_record = 0x7f0901ad;

  public static final int iv_remove = 0x7f0901ae;

  public static final int iv_report = 0x7f0901af;

  public static final int iv_search = 0x7f0901b0;

  public static final int iv_selected = 0x7f0901b1;

  public static final int iv_send = 0x7f0901b2;

  public static final int iv_setting = 0x7f0901b3;

  public static final int iv_shadow = 0x7f0901b4;

  public static final int iv_share = 0x7f0901b5;

  public static final int iv_shear = 0x7f0901b6;

  public static final int iv_show = 0x7f0901b7;

  public static final int iv_sign = 0x7f0901b8;

  public static final int iv_sort = 0x7f0901b9;

  public static final int iv_stone = 0x7f0901ba;

  public static final int iv_talk_cover = 0x7f0901bb;

  public static final int iv_update = 0x7f0901bc;

  public static final int iv_video = 0x7f0901bd;

  public static final int jgraph = 0x7f0901be;

  public static final int jump0 = 0x7f0901bf;

  public static final int jumpToEnd = 0x7f0901c0;

  public static final int jumpToStart = 0x7f0901c1;

  public static final int labeled = 0x7f0901c2;

  public static final int large = 0x7f0901c3;

  public static final int largeLabel = 0x7f0901c4;

  /**
   * lay (0x7f0901c5) begins the lay_* run, which ends with lay_words at 0x7f090222. The following
   * layout* names stay separate because "layo" sorts after "lay_" ('o' above '_').
   */
  public static final int lay = 0x7f0901c5;

  public static final int lay_account = 0x7f0901c6;

  public static final int lay_action = 0x7f0901c7;

  public static final int lay_add_booklist = 0x7f0901c8;

  public static final int lay_add_booklist_now = 0x7f0901c9;

  public static final int lay_apply_author = 0x7f0901ca;

  public static final int lay_author = 0x7f0901cb;

  public static final int lay_banner = 0x7f0901cc;

  public static final int lay_bar = 0x7f0901cd;

  public static final int lay_book = 0x7f0901ce;

  public static final int lay_book_catalog = 0x7f0901cf;

  public static final int lay_book_comment = 0x7f0901d0;

  public static final int lay_book_create = 0x7f0901d1;

  public static final int lay_book_download = 0x7f0901d2;

  public static final int lay_book_update = 0x7f0901d3;

  public static final int lay_booklist = 0x7f0901d4;

  public static final int lay_bottom = 0x7f0901d5;

  public static final int lay_btn = 0x7f0901d6;

  public static final int lay_button = 0x7f0901d7;

  public static final int lay_chapter_comment = 0x7f0901d8;

  public static final int lay_chapter_create = 0x7f0901d9;

  public static final int lay_chapter_day = 0x7f0901da;

  public static final int lay_chapter_now = 0x7f0901db;

  public static final int lay_clear_cache = 0x7f0901dc;

  public static final int lay_collect = 0x7f0901dd;

  public static final int lay_collect_now = 0x7f0901de;

  public static final int lay_comment = 0x7f0901df;

  public static final int lay_content = 0x7f0901e0;

  public static final int lay_country = 0x7f0901e1;

  public static final int lay_cover = 0x7f0901e2;

  public static final int lay_date = 0x7f0901e3;

  public static final int lay_desc = 0x7f0901e4;

  public static final int lay_discussion = 0x7f0901e5;

  public static final int lay_end = 0x7f0901e6;

  public static final int lay_exchange = 0x7f0901e7;

  public static final int lay_feedback = 0x7f0901e8;

  public static final int lay_follow = 0x7f0901e9;

  public static final int lay_follow_now = 0x7f0901ea;

  public static final int lay_fragment = 0x7f0901eb;

  public static final int lay_go = 0x7f0901ec;

  public static final int lay_head = 0x7f0901ed;

  public static final int lay_header = 0x7f0901ee;

  public static final int lay_help = 0x7f0901ef;

  public static final int lay_img = 0x7f0901f0;

  public static final int lay_indicator = 0x7f0901f1;

  public static final int lay_item = 0x7f0901f2;

  public static final int lay_label = 0x7f0901f3;

  public static final int lay_like = 0x7f0901f4;

  public static final int lay_like_now = 0x7f0901f5;

  public static final int lay_line = 0x7f0901f6;

  public static final int lay_liuyan = 0x7f0901f7;

  public static final int lay_long_menu = 0x7f0901f8;

  public static final int lay_my_taolun = 0x7f0901f9;

  public static final int lay_my_wallet = 0x7f0901fa;

  public static final int lay_name = 0x7f0901fb;

  public static final int lay_new_add_booklist = 0x7f0901fc;

  public static final int lay_new_chapter_comment = 0x7f0901fd;

  public static final int lay_new_comment = 0x7f0901fe;

  public static final int lay_new_paragraph_comment = 0x7f0901ff;

  public static final int lay_new_score = 0x7f090200;

  public static final int lay_paragraph_comment = 0x7f090201;

  public static final int lay_pet = 0x7f090202;

  public static final int lay_point = 0x7f090203;

  public static final int lay_post_create = 0x7f090204;

  public static final int lay_publish = 0x7f090205;

  public static final int lay_quick = 0x7f090206;

  public static final int lay_read = 0x7f090207;

  public static final int lay_read_chapter = 0x7f090208;

  public static final int lay_read_count = 0x7f090209;

  public static final int lay_read_yesterday = 0x7f09020a;

  public static final int lay_result = 0x7f09020b;

  public static final int lay_right = 0x7f09020c;

  public static final int lay_score = 0x7f09020d;

  public static final int lay_score_comment = 0x7f09020e;

  public static final int lay_select = 0x7f09020f;

  public static final int lay_select_book = 0x7f090210;

  public static final int lay_select_country = 0x7f090211;

  public static final int lay_send = 0x7f090212;

  public static final int lay_shadow = 0x7f090213;

  public static final int lay_state = 0x7f090214;

  public static final int lay_stop = 0x7f090215;

  public static final int lay_system = 0x7f090216;

  public static final int lay_tab = 0x7f090217;

  public static final int lay_tab_shadow = 0x7f090218;

  public static final int lay_task = 0x7f090219;

  public static final int lay_tip = 0x7f09021a;

  public static final int lay_title = 0x7f09021b;

  public static final int lay_title_shadow = 0x7f09021c;

  public static final int lay_toolbar = 0x7f09021d;

  public static final int lay_top = 0x7f09021e;

  public static final int lay_update = 0x7f09021f;

  public static final int lay_user = 0x7f090220;

  public static final int lay_web = 0x7f090221;

  public static final int lay_words = 0x7f090222;

  /**
   * layout (0x7f090223) precedes layout_aspect_ratio and the other layout_* names because the
   * shorter prefix sorts first.
   */
  public static final int layout = 0x7f090223;

  public static final int layout_aspect_ratio = 0x7f090224;

  public static final int layout_bg = 0x7f090225;

  public static final int layout_bottom = 0x7f090226;

  public static final int layout_bottom_menu = 0x7f090227;

  public static final int layout_empty = 0x7f090228;

  public static final int layout_rotate_wheel = 0x7f090229;

  public static final int layout_scale_wheel = 0x7f09022a;

  public static final int layout_tip_1 = 0x7f09022b;

  public static final int layout_title = 0x7f09022c;

  /**
   * left (0x7f09022d) precedes leftBottom, leftTop and left_back, so the two camel-case names land
   * before the underscore one. The same rule orders right, rightBottom, rightTop, right_icon and
   * right_side from 0x7f0902e1.
   */
  public static final int left = 0x7f09022d;

  public static final int leftBottom = 0x7f09022e;

  public static final int leftTop = 0x7f09022f;

  public static final int left_back = 0x7f090230;

  public static final int light = 0x7f090231;

  /**
   * lin (0x7f090232) and its lin_* variants come before line, line1, line3 and linear. '_' (0x5f)
   * is below 'e' (0x65), so every lin_ name precedes every line name.
   */
  public static final int lin = 0x7f090232;

  public static final int lin_3rd = 0x7f090233;

  public static final int lin_birthday = 0x7f090234;

  public static final int lin_city = 0x7f090235;

  public static final int lin_classification = 0x7f090236;

  public static final int lin_country = 0x7f090237;

  public static final int lin_desc = 0x7f090238;

  public static final int lin_email = 0x7f090239;

  public static final int lin_facebook = 0x7f09023a;

  public static final int lin_gender = 0x7f09023b;

  public static final int lin_google = 0x7f09023c;

  public static final int lin_label = 0x7f09023d;

  public static final int lin_login_facebook = 0x7f09023e;

  public static final int lin_login_google = 0x7f09023f;

  public static final int lin_login_visitor = 0x7f090240;

  public static final int lin_name = 0x7f090241;

  public static final int lin_nick_name = 0x7f090242;

  public static final int lin_record = 0x7f090243;

  public static final int lin_select_chapter = 0x7f090244;

  public static final int lin_title = 0x7f090245;

  public static final int lin_wanshan = 0x7f090246;

  public static final int line = 0x7f090247;

  public static final int line1 = 0x7f090248;

  public static final int line3 = 0x7f090249;

  public static final int linear = 0x7f09024a;

  public static final int listMode = 0x7f09024b;

  public static final int list_item = 0x7f09024c;

  public static final int load_more_load_end_view = 0x7f09024d;

  public static final int load_more_load_fail_view = 0x7f09024e;

  public static final int load_more_loading_view = 0x7f09024f;

  public static final int load_progress = 0x7f090250;

  public static final int loading = 0x7f090251;

  public static final int loading_img = 0x7f090252;

  public static final int loading_progress = 0x7f090253;

  public static final int loading_text = 0x7f090254;

  public static final int longImg = 0x7f090255;

  public static final int lottie_layer_name = 0x7f090256;

  public static final int lv_country = 0x7f090257;

  /**
   * mPageView (0x7f090258) sorts before masked because the second characters compare 'P' (0x50)
   * against 'a' (0x61). A single uppercase letter moves a name ahead of every lowercase name with
   * the same first letter.
   */
  public static final int mPageView = 0x7f090258;

  public static final int masked = 0x7f090259;

  public static final int match_parent = 0x7f09025a;

  public static final int media_actions = 0x7f09025b;

  public static final int menu_crop = 0x7f09025c;

  public static final int menu_loader = 0x7f09025d;

  public static final int message = 0x7f09025e;

  public static final int messenger_send_button = 0x7f09025f;

  public static final int middle = 0x7f090260;

  public static final int min = 0x7f090261;

  public static final int mini = 0x7f090262;

  public static final int mixed = 0x7f090263;

  public static final int month = 0x7f090264;

  public static final int month_grid = 0x7f090265;

  public static final int month_navigation_bar = 0x7f090266;

  public static final int month_navigation_fragment_toggle = 0x7f090267;

  public static final int month_navigation_next = 0x7f090268;

  public static final int month_navigation_previous = 0x7f090269;

  public static final int month_title = 0x7f09026a;

  public static final int motion_base = 0x7f09026b;

  /**
   * The mtrl_calendar_*, mtrl_card_*, mtrl_child_*, mtrl_internal_*, mtrl_motion_* and
   * mtrl_picker_* names run contiguously from 0x7f09026c to 0x7f090280.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f09026c;

  public static final int mtrl_calendar_days_of_week = 0x7f09026d;

  public static final int mtrl_calendar_frame = 0x7f09026e;

  public static final int mtrl_calendar_main_pane = 0x7f09026f;

  public static final int mtrl_calendar_months = 0x7f090270;

  public static final int mtrl_calendar_selection_frame = 0x7f090271;

  public static final int mtrl_calendar_text_input_frame = 0x7f090272;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090273;

  public static final int mtrl_card_checked_layer_id = 0x7f090274;

  public static final int mtrl_child_content_container = 0x7f090275;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090276;

  public static final int mtrl_motion_snapshot_view = 0x7f090277;

  public static final int mtrl_picker_fullscreen = 0x7f090278;

  public static final int mtrl_picker_header = 0x7f090279;

  public static final int mtrl_picker_header_selection_text = 0x7f09027a;

  public static final int mtrl_picker_header_title_and_selection = 0x7f09027b;

  public static final int mtrl_picker_header_toggle = 0x7f09027c;

  public static final int mtrl_picker_text_input_date = 0x7f09027d;

  public static final int mtrl_picker_text_input_range_end = 0x7f09027e;

  public static final int mtrl_picker_text_input_range_start = 0x7f09027f;

  public static final int mtrl_picker_title_text = 0x7f090280;

  public static final int multiply = 0x7f090281;

  public static final int musicSeekBar = 0x7f090282;

  /**
   * nav_account, nav_book_store, nav_bookshelf, nav_community and nav_writing take the five
   * consecutive values 0x7f090283 to 0x7f090287. Being constant expressions, they can serve
   * directly as case labels in a switch over a selected id. Such a switch compiles only while the
   * values stay distinct, which they are here.
   */
  public static final int nav_account = 0x7f090283;

  /**
   * nav_book_store (0x7f090284) sorts before nav_bookshelf (0x7f090285) because '_' (0x5f) is
   * below 's' (0x73), even though "book" is a prefix of both.
   */
  public static final int nav_book_store = 0x7f090284;

  public static final int nav_bookshelf = 0x7f090285;

  public static final int nav_community = 0x7f090286;

  public static final int nav_writing = 0x7f090287;

  public static final int navigationView = 0x7f090288;

  public static final int navigation_header_container = 0x7f090289;

  public static final int never = 0x7f09028a;

  public static final int never_display = 0x7f09028b;

  public static final int noScroll = 0x7f09028c;

  public static final int none = 0x7f09028d;

  public static final int normal = 0x7f09028e;

  public static final int notification_background = 0x7f09028f;

  public static final int notification_main_column = 0x7f090290;

  public static final int notification_main_column_container = 0x7f090291;

  public static final int nowrap = 0x7f090292;

  public static final int off = 0x7f090293;

  public static final int on = 0x7f090294;

  public static final int open_graph = 0x7f090295;

  /**
   * options1, options2, options3 and optionspicker follow each other (0x7f090296 to 0x7f090299).
   * The digit names come before the lettered one because digits are the lowest printable class in
   * this ordering.
   */
  public static final int options1 = 0x7f090296;

  public static final int options2 = 0x7f090297;

  public static final int options3 = 0x7f090298;

  public static final int optionspicker = 0x7f090299;

  public static final int outline = 0x7f09029a;

  public static final int outmost_container = 0x7f09029b;

  public static final int oval = 0x7f09029c;

  public static final int packed = 0x7f09029d;

  public static final int page = 0x7f09029e;

  public static final int pager = 0x7f09029f;

  public static final int parallax = 0x7f0902a0;

  public static final int parent = 0x7f0902a1;

  public static final int parentPanel = 0x7f0902a2;

  public static final int parentRelative = 0x7f0902a3;

  public static final int parent_matrix = 0x7f0902a4;

  public static final int password_toggle = 0x7f0902a5;

  public static final int path = 0x7f0902a6;

  public static final int pathRelative = 0x7f0902a7;

  public static final int pb_downloading = 0x7f0902a8;

  public static final int peekHeight = 0x7f0902a9;

  public static final int percent = 0x7f0902aa;

  public static final int photoViewContainer = 0x7f0902ab;

  /**
   * pictureLeftBack (0x7f0902ac) precedes every picture_* name because 'L' (0x4c) is below '_'
   * (0x5f). picture_tvMediaNum also sorts before picture_tv_cancel within that group for the same
   * reason.
   */
  public static final int pictureLeftBack = 0x7f0902ac;

  public static final int picture_id_preview = 0x7f0902ad;

  public static final int picture_recycler = 0x7f0902ae;

  public static final int picture_right = 0x7f0902af;

  public static final int picture_send = 0x7f0902b0;

  public static final int picture_title = 0x7f0902b1;

  public static final int picture_tvMediaNum = 0x7f0902b2;

  public static final int picture_tv_cancel = 0x7f0902b3;

  public static final int picture_tv_ok = 0x7f0902b4;

  public static final int picture_tv_photo = 0x7f0902b5;

  public static final int picture_tv_video = 0x7f0902b6;

  public static final int pin = 0x7f0902b7;

  public static final int placeholderView = 0x7f0902b8;

  public static final int position = 0x7f0902b9;

  public static final int postLayout = 0x7f0902ba;

  public static final int pressed = 0x7f0902bb;

  public static final int preview_image = 0x7f0902bc;

  public static final int preview_pager = 0x7f0902bd;

  public static final int progress_bar = 0x7f0902be;

  public static final int progress_circular = 0x7f0902bf;

  public static final int progress_horizontal = 0x7f0902c0;

  public static final int radial = 0x7f0902c1;

  public static final int radio = 0x7f0902c2;

  public static final int rating_bar = 0x7f0902c3;

  public static final int ratio = 0x7f0902c4;

  public static final int rb_auto_pay = 0x7f0902c5;

  public static final int rb_discount = 0x7f0902c6;

  public static final int rb_page_cover = 0x7f0902c7;

  public static final int rb_page_simulation = 0x7f0902c8;

  public static final int rb_page_slide = 0x7f0902c9;

  public static final int readLongPress = 0x7f0902ca;

  public static final int read_tv_page_tip = 0x7f0902cb;

  /**
   * rec (0x7f0902cc) and the rec_* names come first, then rect, rectangle and rectangles, then
   * recyclerView at 0x7f0902dc. 't' (0x74) is below 'y' (0x79), so all rect* names sit between the
   * rec_ run and recyclerView.
   */
  public static final int rec = 0x7f0902cc;

  public static final int rec_book = 0x7f0902cd;

  public static final int rec_booklist = 0x7f0902ce;

  public static final int rec_comment = 0x7f0902cf;

  public static final int rec_day = 0x7f0902d0;

  public static final int rec_header = 0x7f0902d1;

  public static final int rec_hot = 0x7f0902d2;

  public static final int rec_label = 0x7f0902d3;

  public static final int rec_read = 0x7f0902d4;

  public static final int rec_search_history = 0x7f0902d5;

  public static final int rec_select = 0x7f0902d6;

  public static final int rec_talk = 0x7f0902d7;

  public static final int rec_top = 0x7f0902d8;

  public static final int rect = 0x7f0902d9;

  public static final int rectangle = 0x7f0902da;

  public static final int rectangles = 0x7f0902db;

  public static final int recyclerView = 0x7f0902dc;

  public static final int refresh_layout = 0x7f0902dd;

  public static final int restart = 0x7f0902de;

  public static final int reverse = 0x7f0902df;

  public static final int reverseSawtooth = 0x7f0902e0;

  public static final int right = 0x7f0902e1;

  public static final int rightBottom = 0x7f0902e2;

  public static final int rightTop = 0x7f0902e3;

  public static final int right_icon = 0x7f0902e4;

  public static final int right_side = 0x7f0902e5;

  public static final int ring = 0x7f0902e6;

  public static final int rlAlbum = 0x7f0902e7;

  public static final int rlSeekBar = 0x7f0902e8;

  public static final int rl_bottom = 0x7f0902e9;

  public static final int rootView = 0x7f0902ea;

  public static final int rootViewBg = 0x7f0902eb;

  public static final int rotate_scroll_wheel = 0x7f0902ec;

  public static final int rounded = 0x7f0902ed;

  public static final int row = 0x7f0902ee;

  /**
   * row_index_key at 0x7f0902ef falls between row and row_reverse. Used as a setTag key, its 0x7f
   * top byte satisfies Android's rule that tag keys be resource ids.
   */
  public static final int row_index_key = 0x7f0902ef;

  public static final int row_reverse = 0x7f0902f0;

  public static final int rv_gallery = 0x7f0902f1;

  public static final int rv_topbar = 0x7f0902f2;

  public static final int save_non_transition_alpha = 0x7f0902f3;

  public static final int save_overlay_view = 0x7f0902f4;

  public static final int sawtooth = 0x7f0902f5;

  /**
   * The five sb_* names (0x7f0902f6 to 0x7f0902fa) are ordered brightness, chapter_progress, exp,
   * read_progress, speech_rate, which is alphabetical and independent of any on-screen order.
   */
  public static final int sb_brightness = 0x7f0902f6;

  public static final int sb_chapter_progress = 0x7f0902f7;

  public static final int sb_exp = 0x7f0902f8;

  public static final int sb_read_progress = 0x7f0902f9;

  public static final int sb_speech_rate = 0x7f0902fa;

  public static final int scale = 0x7f0902fb;

  public static final int scale_scroll_wheel = 0x7f0902fc;

  public static final int screen = 0x7f0902fd;

  /**
   * scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_view and scrollable take
   * 0x7f0902fe to 0x7f090303. scrollView and scroll_view are distinct ids one apart, and
   * scrollable comes last because lowercase 'a' sorts above '_'.
   */
  public static final int scroll = 0x7f0902fe;

  public static final int scrollIndicatorDown = 0x7f0902ff;

  public static final int scrollIndicatorUp = 0x7f090300;

  public static final int scrollView = 0x7f090301;

  public static final int scroll_view = 0x7f090302;

  public static final int scrollable = 0x7f090303;

  public static final int search_badge = 0x7f090304;

  public static final int search_bar = 0x7f090305;

  public static final int search_button = 0x7f090306;

  public static final int search_close_btn = 0x7f090307;

  public static final int search_edit_frame = 0x7f090308;

  public static final int search_go_btn = 0x7f090309;

  public static final int search_mag_icon = 0x7f09030a;

  public static final int search_plate = 0x7f09030b;

  public static final int search_src_text = 0x7f09030c;

  public static final int search_voice_btn = 0x7f09030d;

  public static final int second = 0x7f09030e;

  public static final int section = 0x7f09030f;

  public static final int select_bar_layout = 0x7f090310;

  public static final int select_dialog_listview = 0x7f090311;

  public static final int selected = 0x7f090312;

  public static final int shortcut = 0x7f090313;

  public static final int showCustom = 0x7f090314;

  public static final int showHome = 0x7f090315;

  public static final int showTitle = 0x7f090316;

  public static final int sin = 0x7f090317;

  public static final int skipCollapsed = 0x7f090318;

  public static final int slide = 0x7f090319;

  public static final int small = 0x7f09031a;

  public static final int smallLabel = 0x7f09031b;

  public static final int snackbar_action = 0x7f09031c;

  public static final int snackbar_text = 0x7f09031d;

  public static final int snap = 0x7f09031e;

  public static final int snapMargins = 0x7f09031f;

  public static final int software = 0x7f090320;

  public static final int space_around = 0x7f090321;

  public static final int space_between = 0x7f090322;

  public static final int space_evenly = 0x7f090323;

  public static final int spacer = 0x7f090324;

  public static final int spline = 0x7f090325;

  public static final int split_action_bar = 0x7f090326;

  public static final int spread = 0x7f090327;

  public static final int spread_inside = 0x7f090328;

  public static final int spring_dot = 0x7f090329;

  public static final int square = 0x7f09032a;

  public static final int src_atop = 0x7f09032b;

  public static final int src_in = 0x7f09032c;

  public static final int src_over = 0x7f09032d;

  public static final int srl_classics_arrow = 0x7f09032e;

  public static final int srl_classics_progress = 0x7f09032f;

  public static final int srl_classics_title = 0x7f090330;

  /**
   * srl_tag (0x7f090331), like the other tag-style names, is just an int. Two different setTag
   * keys never collide as long as their values differ, which holds for every pair of fields in
   * this table.
   */
  public static final int srl_tag = 0x7f090331;

  public static final int standard = 0x7f090332;

  /**
   * start (0x7f090333) precedes startHorizontal and startVertical, and all three precede the
   * state_* names because "star" sorts before "stat".
   */
  public static final int start = 0x7f090333;

  public static final int startHorizontal = 0x7f090334;

  public static final int startVertical = 0x7f090335;

  public static final int state_aspect_ratio = 0x7f090336;

  public static final int state_btn = 0x7f090337;

  public static final int state_img = 0x7f090338;

  public static final int state_loading = 0x7f090339;

  public static final int state_rotate = 0x7f09033a;

  public static final int state_scale = 0x7f09033b;

  public static final int state_text = 0x7f09033c;

  public static final int staticLayout = 0x7f09033d;

  public static final int staticPostLayout = 0x7f09033e;

  public static final int status_bar_latest_event_content = 0x7f09033f;

  public static final int statusbarutil_fake_status_bar_view = 0x7f090340;

  public static final int statusbarutil_translucent_view = 0x7f090341;

  public static final int stop = 0x7f090342;

  public static final int stretch = 0x7f090343;

  public static final int submenuarrow = 0x7f090344;

  public static final int submit_area = 0x7f090345;

  public static final int surfaceView = 0x7f090346;

  public static final int sweep = 0x7f090347;

  /**
   * The fourteen switch_* names run from switch_book_update at 0x7f090348 to switch_talk at
   * 0x7f090355. Adjacent values do not imply related settings, because the order is purely
   * alphabetical.
   */
  public static final int switch_book_update = 0x7f090348;

  public static final int switch_booklist = 0x7f090349;

  public static final int switch_comment = 0x7f09034a;

  public static final int switch_day_update = 0x7f09034b;

  public static final int switch_desc = 0x7f09034c;

  public static final int switch_discussion = 0x7f09034d;

  public static final int switch_follow = 0x7f09034e;

  public static final int switch_liuyan = 0x7f09034f;

  public static final int switch_load = 0x7f090350;

  public static final int switch_night = 0x7f090351;

  public static final int switch_read = 0x7f090352;

  public static final int switch_recommend = 0x7f090353;

  public static final int switch_system = 0x7f090354;

  public static final int switch_talk = 0x7f090355;

  public static final int tabMode = 0x7f090356;

  /**
   * The nine tab_* names follow tabMode (0x7f090356), since 'M' (0x4d) is below '_' (0x5f).
   * tab_hot (0x7f09035a) precedes tab_hot_7 (0x7f09035b) by the prefix rule.
   */
  public static final int tab_author = 0x7f090357;

  public static final int tab_book = 0x7f090358;

  public static final int tab_end = 0x7f090359;

  public static final int tab_hot = 0x7f09035a;

  public static final int tab_hot_7 = 0x7f09035b;

  public static final int tab_lianzai = 0x7f09035c;

  public static final int tab_new = 0x7f09035d;

  public static final int tab_score = 0x7f09035e;

  public static final int tab_search = 0x7f09035f;

  /**
   * The eight tag_* names (0x7f090360 to 0x7f090367) all have top byte 0x7f. View.setTag(int,
   * Object) throws IllegalArgumentException for keys whose top byte is below 2, so these pass.
   * Each is distinct from every other value here, so data stored under one key is never
   * overwritten by another.
   */
  public static final int tag_accessibility_actions = 0x7f090360;

  public static final int tag_accessibility_clickable_spans = 0x7f090361;

  public static final int tag_accessibility_heading = 0x7f090362;

  public static final int tag_accessibility_pane_title = 0x7f090363;

  public static final int tag_screen_reader_focusable = 0x7f090364;

  public static final int tag_transition_group = 0x7f090365;

  public static final int tag_unhandled_key_event_manager = 0x7f090366;

  public static final int tag_unhandled_key_listeners = 0x7f090367;

  /**
   * The eight tb_* names (0x7f090368 to 0x7f09036f) precede test_* because 'b' (0x62) is below 'e'
   * (0x65). Inside the group, tb_iv_right precedes tb_iv_right2 by the prefix rule.
   */
  public static final int tb_iv_left = 0x7f090368;

  public static final int tb_iv_publish = 0x7f090369;

  public static final int tb_iv_right = 0x7f09036a;

  public static final int tb_iv_right2 = 0x7f09036b;

  public static final int tb_lay_btn = 0x7f09036c;

  public static final int tb_tv_publish = 0x7f09036d;

  public static final int tb_tv_title_name = 0x7f09036e;

  public static final int tb_tv_title_right = 0x7f09036f;

  /**
   * The four test_* names take 0x7f090370 to 0x7f090373 and are ordinary constants like any other.
   * Nothing in this class distinguishes them from ids used elsewhere.
   */
  public static final int test_checkbox_android_button_tint = 0x7f090370;

  public static final int test_checkbox_app_button_tint = 0x7f090371;

  public static final int test_radiobutton_android_button_tint = 0x7f090372;

  public static final int test_radiobutton_app_button_tint = 0x7f090373;

  /**
   * text (0x7f090374) is followed by text2, then textEnd, textSpacerNoButtons, textSpacerNoTitle
   * and textStart, then the text_* names, then textinput_* and textureView. The run shows the
   * digit, uppercase, underscore, lowercase ordering inside one prefix.
   */
  public static final int text = 0x7f090374;

  public static final int text2 = 0x7f090375;

  public static final int textEnd = 0x7f090376;

  public static final int textSpacerNoButtons = 0x7f090377;

  public static final int textSpacerNoTitle = 0x7f090378;

  public static final int textStart = 0x7f090379;

  public static final int text_input_end_icon = 0x7f09037a;

  public static final int text_input_start_icon = 0x7f09037b;

  public static final int text_view_crop = 0x7f09037c;

  public static final int text_view_rotate = 0x7f09037d;

  public static final int text_view_scale = 0x7f09037e;

  public static final int textinput_counter = 0x7f09037f;

  public static final int textinput_error = 0x7f090380;

  public static final int textinput_helper_text = 0x7f090381;

  public static final int textinput_placeholder = 0x7f090382;

  public static final int textinput_prefix_text = 0x7f090383;

  public static final int textinput_suffix_text = 0x7f090384;

  public static final int textureView = 0x7f090385;

  public static final int time = 0x7f090386;

  public static final int timepicker = 0x7f090387;

  public static final int tip_iv_right = 0x7f090388;

  public static final int tip_iv_right2 = 0x7f090389;

  public static final int title = 0x7f09038a;

  public static final int titleDividerNoCustom = 0x7f09038b;

  public static final int titleViewBg = 0x7f09038c;

  public static final int title_container = 0x7f09038d;

  public static final int title_template = 0x7f09038e;

  public static final int toggle = 0x7f09038f;

  public static final int toolbar = 0x7f090390;

  public static final int toolbar_title = 0x7f090391;

  public static final int top = 0x7f090392;

  public static final int topPanel = 0x7f090393;

  public static final int top_line = 0x7f090394;

  public static final int touch_outside = 0x7f090395;

  public static final int transitionToEnd = 0x7f090396;

  public static final int transitionToStart = 0x7f090397;

  public static final int transition_current_scene = 0x7f090398;

  public static final int transition_layout_save = 0x7f090399;

  public static final int transition_position = 0x7f09039a;

  public static final int transition_scene_layoutid_cache = 0x7f09039b;

  public static final int transition_transform = 0x7f09039c;

  public static final int triangle = 0x7f09039d;

  /**
   * tv (0x7f09039e) opens a long run. First come tvCamera, tvCheck, tvMediaNum and tvTitle
   * (0x7f09039f to 0x7f0903a2), uppercase after "tv", then tv_3rd (0x7f0903a3), then tv_PlayPause,
   * tv_Quit and tv_Stop (0x7f0903a4 to 0x7f0903a6), and only then tv_about at 0x7f0903a7. Each
   * step follows from digits below uppercase below lowercase.
   */
  public static final int tv = 0x7f09039e;

  public static final int tvCamera = 0x7f09039f;

  public static final int tvCheck = 0x7f0903a0;

  public static final int tvMediaNum = 0x7f0903a1;

  public static final int tvTitle = 0x7f0903a2;

  public static final int tv_3rd = 0x7f0903a3;

  /**
   * tv_PlayPause, tv_Quit and tv_Stop carry an uppercase letter after the underscore, so they take
   * lower values than every all-lowercase tv_ name. Renaming one to lowercase in a rebuilt table
   * would move its value.
   */
  public static final int tv_PlayPause = 0x7f0903a4;

  public static final int tv_Quit = 0x7f0903a5;

  public static final int tv_Stop = 0x7f0903a6;

  public static final int tv_about = 0x7f0903a7;

  public static final int tv_action = 0x7f0903a8;

  public static final int tv_add_booklist = 0x7f0903a9;

  public static final int tv_add_booklist_now = 0x7f0903aa;

  public static final int tv_add_bookshelf = 0x7f0903ab;

  public static final int tv_all_comment = 0x7f0903ac;

  public static final int tv_all_downloading = 0x7f0903ad;

  public static final int tv_app_name = 0x7f0903ae;

  public static final int tv_app_slogan = 0x7f0903af;

  /**
   * In listing order, tv_auto_update (0x7f0903b1) appears before tv_author (0x7f0903b0), so the
   * values step back by one here. The numbers still follow name order, because "auth" sorts before
   * "auto" ('h' below 'o'). Code that walks these fields in listing order must not assume the
   * values increase.
   */
  public static final int tv_auto_update = 0x7f0903b1;

  public static final int tv_author = 0x7f0903b0;

  /**
   * From tv_balance (0x7f0903b2) on, listing and value order agree again until the music names
   * further down.
   */
  public static final int tv_balance = 0x7f0903b2;

  public static final int tv_bg = 0x7f0903b3;

  public static final int tv_bind = 0x7f0903b4;

  public static final int tv_birthday = 0x7f0903b5;

  public static final int tv_book = 0x7f0903b6;

  public static final int tv_book_chapter = 0x7f0903b7;

  public static final int tv_book_classification = 0x7f0903b8;

  public static final int tv_book_comment = 0x7f0903b9;

  public static final int tv_book_count = 0x7f0903ba;

  public static final int tv_book_create = 0x7f0903bb;

  public static final int tv_book_desc = 0x7f0903bc;

  public static final int tv_book_end = 0x7f0903bd;

  public static final int tv_book_hot = 0x7f0903be;

  public static final int tv_book_list = 0x7f0903bf;

  /**
   * tv_book_name, tv_book_read, tv_book_score and their neighbours form a consecutive run from
   * tv_book (0x7f0903b6) to tv_book_update (0x7f0903c5). tv_booklist follows at 0x7f0903c6 because
   * '_' sorts below 'l'.
   */
  public static final int tv_book_name = 0x7f0903c0;

  public static final int tv_book_read = 0x7f0903c1;

  public static final int tv_book_score = 0x7f0903c2;

  public static final int tv_book_search = 0x7f0903c3;

  public static final int tv_book_state = 0x7f0903c4;

  public static final int tv_book_update = 0x7f0903c5;

  public static final int tv_booklist = 0x7f0903c6;

  public static final int tv_byte = 0x7f0903c7;

  public static final int tv_cache = 0x7f0903c8;

  public static final int tv_camera = 0x7f0903c9;

  public static final int tv_cancel = 0x7f0903ca;

  public static final int tv_catagory = 0x7f0903cb;

  public static final int tv_chapter = 0x7f0903cc;

  public static final int tv_chapter_comment = 0x7f0903cd;

  public static final int tv_chapter_create = 0x7f0903ce;

  public static final int tv_chapter_day = 0x7f0903cf;

  public static final int tv_chapter_name = 0x7f0903d0;

  public static final int tv_chapter_now = 0x7f0903d1;

  public static final int tv_checked_days = 0x7f0903d2;

  public static final int tv_city = 0x7f0903d3;

  public static final int tv_city_name = 0x7f0903d4;

  public static final int tv_classification = 0x7f0903d5;

  public static final int tv_coin = 0x7f0903d6;

  public static final int tv_collect = 0x7f0903d7;

  public static final int tv_collect_count = 0x7f0903d8;

  public static final int tv_collect_now = 0x7f0903d9;

  public static final int tv_comment = 0x7f0903da;

  public static final int tv_comment_content = 0x7f0903db;

  public static final int tv_comment_count = 0x7f0903dc;

  public static final int tv_completed = 0x7f0903dd;

  public static final int tv_confirm = 0x7f0903de;

  public static final int tv_content = 0x7f0903df;

  public static final int tv_content_count = 0x7f0903e0;

  public static final int tv_content_my = 0x7f0903e1;

  /**
   * tv_count (0x7f0903e2) precedes the twelve tv_count_* names, which run to tv_count_system at
   * 0x7f0903ed, and then tv_country at 0x7f0903ee. "tv_count_" sorts below "tv_countr" since '_'
   * is below 'r'.
   */
  public static final int tv_count = 0x7f0903e2;

  public static final int tv_count_action = 0x7f0903e3;

  public static final int tv_count_author = 0x7f0903e4;

  public static final int tv_count_book_update = 0x7f0903e5;

  public static final int tv_count_bookshelf = 0x7f0903e6;

  public static final int tv_count_bu = 0x7f0903e7;

  public static final int tv_count_chapter = 0x7f0903e8;

  public static final int tv_count_comment = 0x7f0903e9;

  public static final int tv_count_follow = 0x7f0903ea;

  public static final int tv_count_like = 0x7f0903eb;

  public static final int tv_count_share = 0x7f0903ec;

  public static final int tv_count_system = 0x7f0903ed;

  public static final int tv_country = 0x7f0903ee;

  public static final int tv_country_code = 0x7f0903ef;

  public static final int tv_date = 0x7f0903f0;

  public static final int tv_day = 0x7f0903f1;

  public static final int tv_day_num = 0x7f0903f2;

  public static final int tv_delete = 0x7f0903f3;

  public static final int tv_desc = 0x7f0903f4;

  public static final int tv_description = 0x7f0903f5;

  public static final int tv_detail = 0x7f0903f6;

  public static final int tv_dialog_cancel = 0x7f0903f7;

  public static final int tv_dialog_commit = 0x7f0903f8;

  public static final int tv_duration = 0x7f0903f9;

  public static final int tv_edit = 0x7f0903fa;

  public static final int tv_email = 0x7f0903fb;

  public static final int tv_empty = 0x7f0903fc;

  public static final int tv_end = 0x7f0903fd;

  public static final int tv_exchange = 0x7f0903fe;

  public static final int tv_exp = 0x7f0903ff;

  public static final int tv_facebook = 0x7f090400;

  public static final int tv_fans_count = 0x7f090401;

  public static final int tv_folder_name = 0x7f090402;

  public static final int tv_follow = 0x7f090403;

  public static final int tv_follow_count = 0x7f090404;

  public static final int tv_follow_now = 0x7f090405;

  public static final int tv_follower_count = 0x7f090406;

  public static final int tv_font_size = 0x7f090407;

  public static final int tv_from = 0x7f090408;

  public static final int tv_fuwu = 0x7f090409;

  public static final int tv_gender = 0x7f09040a;

  public static final int tv_gif = 0x7f09040b;

  public static final int tv_google = 0x7f09040c;

  public static final int tv_got = 0x7f09040d;

  public static final int tv_header_1 = 0x7f09040e;

  public static final int tv_header_2 = 0x7f09040f;

  public static final int tv_header_classification = 0x7f090410;

  public static final int tv_header_ranking = 0x7f090411;

  public static final int tv_header_update = 0x7f090412;

  public static final int tv_hobby = 0x7f090413;

  public static final int tv_hot = 0x7f090414;

  public static final int tv_hour = 0x7f090415;

  public static final int tv_id = 0x7f090416;

  public static final int tv_isGif = 0x7f090417;

  public static final int tv_jifen = 0x7f090418;

  public static final int tv_join = 0x7f090419;

  public static final int tv_kefu = 0x7f09041a;

  public static final int tv_know = 0x7f09041b;

  public static final int tv_label = 0x7f09041c;

  public static final int tv_label_1 = 0x7f09041d;

  public static final int tv_label_2 = 0x7f09041e;

  public static final int tv_label_3 = 0x7f09041f;

  public static final int tv_left = 0x7f090420;

  public static final int tv_like = 0x7f090421;

  public static final int tv_like_now = 0x7f090422;

  public static final int tv_login_forgetPsw = 0x7f090423;

  public static final int tv_long_chart = 0x7f090424;

  public static final int tv_man = 0x7f090425;

  public static final int tv_menu1 = 0x7f090426;

  public static final int tv_menu2 = 0x7f090427;

  public static final int tv_menu3 = 0x7f090428;

  public static final int tv_menu4 = 0x7f090429;

  public static final int tv_min = 0x7f09042a;

  public static final int tv_money = 0x7f09042b;

  /**
   * tv_musicStatus (0x7f09042d), tv_musicTime (0x7f09042e) and tv_musicTotal (0x7f09042f) are
   * listed before tv_more_comment, which has the lower value 0x7f09042c. "mo" sorts before "mu",
   * so the numbers follow name order while the listing does not. A value-ordered scan meets
   * tv_more_comment first.
   */
  public static final int tv_musicStatus = 0x7f09042d;

  public static final int tv_musicTime = 0x7f09042e;

  public static final int tv_musicTotal = 0x7f09042f;

  /**
   * tv_more_comment sits one below tv_musicStatus in value, even though it appears after the three
   * music fields. tv_name at 0x7f090430 resumes the unbroken ascending listing.
   */
  public static final int tv_more_comment = 0x7f09042c;

  public static final int tv_name = 0x7f090430;

  public static final int tv_new = 0x7f090431;

  public static final int tv_new_add_booklist = 0x7f090432;

  public static final int tv_new_chapter_comment = 0x7f090433;

  public static final int tv_new_comment = 0x7f090434;

  public static final int tv_new_paragraph_comment = 0x7f090435;

  public static final int tv_new_score = 0x7f090436;

  public static final int tv_nick = 0x7f090437;

  public static final int tv_nick_name = 0x7f090438;

  public static final int tv_no_comment = 0x7f090439;

  public static final int tv_nodata = 0x7f09043a;

  public static final int tv_ok = 0x7f09043b;

  public static final int tv_pager_indicator = 0x7f09043c;

  public static final int tv_paragraph_comment = 0x7f09043d;

  public static final int tv_phone = 0x7f09043e;

  public static final int tv_point = 0x7f09043f;

  public static final int tv_pos = 0x7f090440;

  public static final int tv_post_create = 0x7f090441;

  public static final int tv_price = 0x7f090442;

  public static final int tv_privacy = 0x7f090443;

  public static final int tv_prompt = 0x7f090444;

  public static final int tv_push = 0x7f090445;

  public static final int tv_pwd = 0x7f090446;

  public static final int tv_question = 0x7f090447;

  public static final int tv_read = 0x7f090448;

  public static final int tv_read_chapter = 0x7f090449;

  public static final int tv_read_count = 0x7f09044a;

  public static final int tv_read_progress = 0x7f09044b;

  public static final int tv_read_yesterday = 0x7f09044c;

  public static final int tv_recharge = 0x7f09044d;

  public static final int tv_record_purchase = 0x7f09044e;

  public static final int tv_record_recharge = 0x7f09044f;

  public static final int tv_remove_bookshelf = 0x7f090450;

  public static final int tv_report = 0x7f090451;

  /**
   * tv_report (0x7f090451) and tv_report_1 through tv_report_6 (0x7f090452 to 0x7f090457) are
   * consecutive. With single digits the string order matches numeric order, so tv_report_1 plus (N
   * - 1) gives tv_report_N for N from 1 to 6.
   */
  public static final int tv_report_1 = 0x7f090452;

  public static final int tv_report_2 = 0x7f090453;

  public static final int tv_report_3 = 0x7f090454;

  public static final int tv_report_4 = 0x7f090455;

  public static final int tv_report_5 = 0x7f090456;

  public static final int tv_report_6 = 0x7f090457;

  public static final int tv_right = 0x7f090458;

  public static final int tv_safe = 0x7f090459;

  public static final int tv_save = 0x7f09045a;

  public static final int tv_score = 0x7f09045b;

  public static final int tv_score_comment = 0x7f09045c;

  public static final int tv_score_count = 0x7f09045d;

  public static final int tv_sec = 0x7f09045e;

  public static final int tv_secret = 0x7f09045f;

  public static final int tv_select_chapter = 0x7f090460;

  public static final int tv_selected = 0x7f090461;

  public static final int tv_send = 0x7f090462;

  public static final int tv_send_code = 0x7f090463;

  public static final int tv_sign = 0x7f090464;

  public static final int tv_skip = 0x7f090465;

  public static final int tv_state = 0x7f090466;

  public static final int tv_system = 0x7f090467;

  public static final int tv_tag_new = 0x7f090468;

  public static final int tv_talk_title = 0x7f090469;

  public static final int tv_terms = 0x7f09046a;

  public static final int tv_text = 0x7f09046b;

  public static final int tv_time = 0x7f09046c;

  public static final int tv_tip = 0x7f09046d;

  public static final int tv_title = 0x7f09046e;

  public static final int tv_title_count = 0x7f09046f;

  public static final int tv_top = 0x7f090470;

  public static final int tv_un_complete = 0x7f090471;

  public static final int tv_unfollow = 0x7f090472;

  public static final int tv_unget = 0x7f090473;

  public static final int tv_unstart = 0x7f090474;

  public static final int tv_update = 0x7f090475;

  public static final int tv_use = 0x7f090476;

  public static final int tv_user_neirong = 0x7f090477;

  public static final int tv_version = 0x7f090478;

  public static final int tv_visitor_id = 0x7f090479;

  public static final int tv_woman = 0x7f09047a;

  public static final int tv_words = 0x7f09047b;

  public static final int tv_write_comment = 0x7f09047c;

  public static final int tv_xiezuo = 0x7f09047d;

  public static final int tv_xingwei = 0x7f09047e;

  public static final int tv_xinzeng = 0x7f09047f;

  public static final int tv_yinsi = 0x7f090480;

  /**
   * ucrop, ucrop_frame and ucrop_photobox (0x7f090481 to 0x7f090483) are consecutive and sit just
   * after tv_yinsi, the last tv_ name. 'u' is the next lowercase letter after 't' that any name
   * here begins with.
   */
  public static final int ucrop = 0x7f090481;

  public static final int ucrop_frame = 0x7f090482;

  public static final int ucrop_photobox = 0x7f090483;

  public static final int unchecked = 0x7f090484;

  public static final int uniform = 0x7f090485;

  public static final int unknown = 0x7f090486;

  public static final int unlabeled = 0x7f090487;

  public static final int up = 0x7f090488;

  public static final int useLogo = 0x7f090489;

  /**
   * utvBottomIconView, utvLeftIconView, utvRightIconView and utvTopIconView take 0x7f09048a to
   * 0x7f09048d. Bottom, Left, Right, Top is alphabetical, not the order of the sides around a
   * view.
   */
  public static final int utvBottomIconView = 0x7f09048a;

  public static final int utvLeftIconView = 0x7f09048b;

  public static final int utvRightIconView = 0x7f09048c;

  public static final int utvTopIconView = 0x7f09048d;

  public static final int video = 0x7f09048e;

  public static final int video_line = 0x7f09048f;

  public static final int video_play_preview = 0x7f090490;

  public static final int video_view = 0x7f090491;

  /**
   * view (0x7f090492) precedes view1, view2 and viewBorder, which precede view_bottom and the
   * other view_* names. The order once more follows digits, uppercase, underscore.
   */
  public static final int view = 0x7f090492;

  public static final int view1 = 0x7f090493;

  public static final int view2 = 0x7f090494;

  public static final int viewBorder = 0x7f090495;

  public static final int view_bottom = 0x7f090496;

  public static final int view_count_tag = 0x7f090497;

  public static final int view_danmu = 0x7f090498;

  public static final int view_hobby = 0x7f090499;

  /**
   * view_index_tag (0x7f09049a) and view_count_tag (0x7f090497) are distinct keys. Each has the
   * 0x7f top byte that View.setTag(int, Object) requires, so neither call throws.
   */
  public static final int view_index_tag = 0x7f09049a;

  public static final int view_line = 0x7f09049b;

  public static final int view_new = 0x7f09049c;

  public static final int view_offset_helper = 0x7f09049d;

  public static final int view_open_book = 0x7f09049e;

  public static final int view_overlay = 0x7f09049f;

  public static final int view_point = 0x7f0904a0;

  public static final int view_point_bind = 0x7f0904a1;

  public static final int view_point_download = 0x7f0904a2;

  public static final int view_tag = 0x7f0904a3;

  public static final int view_tip = 0x7f0904a4;

  public static final int view_user_tip = 0x7f0904a5;

  public static final int view_wheel = 0x7f0904a6;

  public static final int visible = 0x7f0904a7;

  /**
   * vp (0x7f0904a8) and vp_home (0x7f0904a9) are adjacent by the prefix rule. webView follows
   * because 'w' is above 'v'.
   */
  public static final int vp = 0x7f0904a8;

  public static final int vp_home = 0x7f0904a9;

  public static final int webView = 0x7f0904aa;

  public static final int wheel_chapter = 0x7f0904ab;

  public static final int wheel_day = 0x7f0904ac;

  public static final int wide = 0x7f0904ad;

  public static final int withText = 0x7f0904ae;

  public static final int withinBounds = 0x7f0904af;

  /**
   * worm_dot (0x7f0904b0) precedes wrap (0x7f0904b1) because 'o' (0x6f) is below 'r' (0x72). wrap
   * then precedes wrap_content, wrap_reverse and the wrapper_* names by the prefix and underscore
   * rules.
   */
  public static final int worm_dot = 0x7f0904b0;

  public static final int wrap = 0x7f0904b1;

  public static final int wrap_content = 0x7f0904b2;

  public static final int wrap_reverse = 0x7f0904b3;

  public static final int wrapper_controls = 0x7f0904b4;

  public static final int wrapper_reset_rotate = 0x7f0904b5;

  public static final int wrapper_rotate_by_angle = 0x7f0904b6;

  public static final int wrapper_states = 0x7f0904b7;

  /**
   * xpopup_divider, xpopup_divider1 and xpopup_divider2 take 0x7f0904b8 to 0x7f0904ba. The
   * unnumbered name sorts first because it is a prefix of the other two.
   */
  public static final int xpopup_divider = 0x7f0904b8;

  public static final int xpopup_divider1 = 0x7f0904b9;

  public static final int xpopup_divider2 = 0x7f0904ba;

  public static final int year = 0x7f0904bb;

  /**
   * zero_corner_chip closes the table at 0x7f0904bc. Its offset from 0x7f090000 is 0x4bc, or 1212,
   * which matches the 1213 fields counted from ALT at offset 0. The range holds no gaps or repeats
   * at either end.
   */
  public static final int zero_corner_chip = 0x7f0904bc;

  /**
   * The private empty constructor stops other classes from creating instances. No instance would
   * hold any state anyway, since every member is a static constant.
   */
  private R$id() {}
}
