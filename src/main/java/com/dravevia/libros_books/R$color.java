/*
 * Maps color resource names to the integer IDs that Android resource APIs take, such as
 * Context.getColor, ContextCompat.getColor and Resources.getColorStateList, so code can refer to a
 * color by identifier while the color itself is looked up at run time for the current
 * configuration. The class keeps no state and runs no logic. It declares 393 public static final
 * int fields, valued 0x7f050000 through 0x7f050188, and each is exactly one above the field
 * declared before it. Callers read a field, pass it to one of those APIs, and get back the color
 * or color state list it names.
 */
package com.dravevia.libros_books;

/**
 * Being final, with a private constructor, the class can be neither subclassed nor instantiated,
 * so its fields are read only through the class name. Each field is a static final int set from a
 * literal, which makes it a compile-time constant: javac copies the number into every class that
 * reads it, and the field is legal as a switch case label. A class compiled against an older value
 * keeps that older number until it is itself recompiled.
 */
public final class R$color {
  /**
   * This value shows the Android resource ID layout. 0x7f050000 splits into package byte 0x7f,
   * type byte 0x05 and entry index 0x0000, so this field is entry 0 of the type. Every field here
   * shares the 0x7f05 prefix and differs only in the low 16 bits. Since the package byte is
   * non-zero, no constant in the class equals 0, the value Android treats as no resource, so
   * callers can keep 0 as an unset marker.
   */
  public static final int AppMainColor = 0x7f050000;

  /**
   * Identifiers are case-sensitive, so BACKGROUND_COLOR (0x7f050001) and col_background
   * (0x7f050057) further down are separate constants with separate IDs. Nothing in this class ties
   * the colors they resolve to together.
   */
  public static final int BACKGROUND_COLOR = 0x7f050001;

  public static final int BORDER_COLOR = 0x7f050002;

  /**
   * The seven _xpopup_ entries run from 0x7f050003 to 0x7f050009 without gaps. Dark and light
   * variants such as _xpopup_dark_color (0x7f050004) and _xpopup_light_color (0x7f050005) are just
   * two IDs; no code here chooses between them, so the caller decides which one to resolve.
   */
  public static final int _xpopup_content_color = 0x7f050003;

  public static final int _xpopup_dark_color = 0x7f050004;

  public static final int _xpopup_light_color = 0x7f050005;

  public static final int _xpopup_list_dark_divider = 0x7f050006;

  public static final int _xpopup_list_divider = 0x7f050007;

  public static final int _xpopup_title_color = 0x7f050008;

  public static final int _xpopup_white_color = 0x7f050009;

  /**
   * An ID here may name a single color or a color state list, and the field type is int either
   * way. Resources.getColorStateList handles both kinds, while getColor on a state-list resource
   * yields only its default color. Where the resource behind an ID reacts to view state, only the
   * state-list call keeps that behavior.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f05000a;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f05000b;

  public static final int abc_btn_colored_borderless_text_material = 0x7f05000c;

  public static final int abc_btn_colored_text_material = 0x7f05000d;

  public static final int abc_color_highlight_material = 0x7f05000e;

  public static final int abc_decor_view_status_guard = 0x7f05000f;

  public static final int abc_decor_view_status_guard_light = 0x7f050010;

  public static final int abc_hint_foreground_material_dark = 0x7f050011;

  public static final int abc_hint_foreground_material_light = 0x7f050012;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f050013;

  public static final int abc_primary_text_disable_only_material_light = 0x7f050014;

  public static final int abc_primary_text_material_dark = 0x7f050015;

  public static final int abc_primary_text_material_light = 0x7f050016;

  /**
   * abc_search_url_text and its _normal, _pressed and _selected siblings hold four consecutive
   * IDs, 0x7f050017 to 0x7f05001a. The shared stem links nothing at this level, so each must be
   * passed on through its own field.
   */
  public static final int abc_search_url_text = 0x7f050017;

  public static final int abc_search_url_text_normal = 0x7f050018;

  public static final int abc_search_url_text_pressed = 0x7f050019;

  public static final int abc_search_url_text_selected = 0x7f05001a;

  public static final int abc_secondary_text_material_dark = 0x7f05001b;

  public static final int abc_secondary_text_material_light = 0x7f05001c;

  public static final int abc_tint_btn_checkable = 0x7f05001d;

  public static final int abc_tint_default = 0x7f05001e;

  public static final int abc_tint_edittext = 0x7f05001f;

  public static final int abc_tint_seek_thumb = 0x7f050020;

  public static final int abc_tint_spinner = 0x7f050021;

  public static final int abc_tint_switch_track = 0x7f050022;

  public static final int accent_material_dark = 0x7f050023;

  public static final int accent_material_light = 0x7f050024;

  public static final int androidx_core_ripple_material_light = 0x7f050025;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f050026;

  public static final int background_floating_material_dark = 0x7f050027;

  public static final int background_floating_material_light = 0x7f050028;

  public static final int background_material_dark = 0x7f050029;

  public static final int background_material_light = 0x7f05002a;

  /**
   * Short names such as black, green and white are resource identifiers like the rest. The int is
   * an ID (0x7f05002b here), not an ARGB value, so using the constant itself as a color would draw
   * whatever its bits form rather than the declared color.
   */
  public static final int black = 0x7f05002b;

  public static final int bright_foreground_disabled_material_dark = 0x7f05002c;

  public static final int bright_foreground_disabled_material_light = 0x7f05002d;

  public static final int bright_foreground_inverse_material_dark = 0x7f05002e;

  public static final int bright_foreground_inverse_material_light = 0x7f05002f;

  public static final int bright_foreground_material_dark = 0x7f050030;

  public static final int bright_foreground_material_light = 0x7f050031;

  /**
   * The four browser_actions_ IDs, 0x7f050032 to 0x7f050035, are only labels. The class neither
   * reads nor checks the colors behind them, so a missing resource shows up only when a caller
   * resolves the ID, where Resources throws Resources.NotFoundException.
   */
  public static final int browser_actions_bg_grey = 0x7f050032;

  public static final int browser_actions_divider_color = 0x7f050033;

  public static final int browser_actions_text_color = 0x7f050034;

  public static final int browser_actions_title_color = 0x7f050035;

  public static final int button_material_dark = 0x7f050036;

  public static final int button_material_light = 0x7f050037;

  public static final int cardview_dark_background = 0x7f050038;

  public static final int cardview_light_background = 0x7f050039;

  /**
   * cardview_shadow_end_color (0x7f05003a) comes before cardview_shadow_start_color (0x7f05003b).
   * ID order follows declaration order here, not any start-to-end meaning in the names.
   */
  public static final int cardview_shadow_end_color = 0x7f05003a;

  public static final int cardview_shadow_start_color = 0x7f05003b;

  public static final int checkbox_themeable_attribute_color = 0x7f05003c;

  /**
   * The col_ block holds 54 entries, 0x7f05003d through 0x7f050072. Suffixes such as 19, 5C or F5
   * are kept as they stand and carry no meaning in code, so the color each one yields has to be
   * read from its resource, not inferred from the name.
   */
  public static final int col_19 = 0x7f05003d;

  public static final int col_1a = 0x7f05003e;

  public static final int col_1c = 0x7f05003f;

  public static final int col_24 = 0x7f050040;

  public static final int col_2a = 0x7f050041;

  public static final int col_30 = 0x7f050042;

  public static final int col_31 = 0x7f050043;

  public static final int col_34 = 0x7f050044;

  public static final int col_40 = 0x7f050045;

  public static final int col_42 = 0x7f050046;

  public static final int col_52 = 0x7f050047;

  public static final int col_5C = 0x7f050048;

  public static final int col_63 = 0x7f050049;

  public static final int col_6e = 0x7f05004a;

  public static final int col_73 = 0x7f05004b;

  public static final int col_79 = 0x7f05004c;

  public static final int col_8C = 0x7f05004d;

  public static final int col_8f = 0x7f05004e;

  public static final int col_90 = 0x7f05004f;

  public static final int col_9F = 0x7f050050;

  public static final int col_AC = 0x7f050051;

  public static final int col_AD = 0x7f050052;

  public static final int col_B2 = 0x7f050053;

  public static final int col_BD = 0x7f050054;

  public static final int col_F5 = 0x7f050055;

  public static final int col_at = 0x7f050056;

  public static final int col_background = 0x7f050057;

  public static final int col_blur = 0x7f050058;

  public static final int col_cc = 0x7f050059;

  public static final int col_ee = 0x7f05005a;

  public static final int col_f4 = 0x7f05005b;

  public static final int col_f8 = 0x7f05005c;

  public static final int col_gray = 0x7f05005d;

  public static final int col_line_divider = 0x7f05005e;

  public static final int col_line_edit = 0x7f05005f;

  public static final int col_login_btn = 0x7f050060;

  public static final int col_notification = 0x7f050061;

  /**
   * The five col_read_bg_ and five col_read_font_ entries use the same suffixes in the same order,
   * so each font ID is its background ID plus 5. For example, col_read_bg_night 0x7f050063 plus 5
   * gives col_read_font_night 0x7f050068. That offset holds only for the values as declared, so
   * referring to both fields by name keeps callers right if the values change.
   */
  public static final int col_read_bg_green = 0x7f050062;

  public static final int col_read_bg_night = 0x7f050063;

  public static final int col_read_bg_pink = 0x7f050064;

  public static final int col_read_bg_white = 0x7f050065;

  public static final int col_read_bg_yellow = 0x7f050066;

  public static final int col_read_font_green = 0x7f050067;

  public static final int col_read_font_night = 0x7f050068;

  public static final int col_read_font_pink = 0x7f050069;

  public static final int col_read_font_white = 0x7f05006a;

  public static final int col_read_font_yellow = 0x7f05006b;

  /**
   * col_reading (0x7f05006c) shows how position and ID match: it is the 109th field of the class,
   * entry index 108, and 108 is 0x6c.
   */
  public static final int col_reading = 0x7f05006c;

  public static final int col_red = 0x7f05006d;

  public static final int col_red_dark = 0x7f05006e;

  public static final int col_ripple = 0x7f05006f;

  /**
   * col_text_1, col_text_2 and col_text_3 take 0x7f050070 to 0x7f050072. The numeric suffixes rank
   * nothing in code; each is resolved on its own.
   */
  public static final int col_text_1 = 0x7f050070;

  public static final int col_text_2 = 0x7f050071;

  public static final int col_text_3 = 0x7f050072;

  /**
   * colorAccent, colorPrimary and colorPrimaryDark are plain IDs (0x7f050073 to 0x7f050075).
   * Declaring them here applies them to no theme; they matter only where a caller or another
   * resource refers to them.
   */
  public static final int colorAccent = 0x7f050073;

  public static final int colorPrimary = 0x7f050074;

  public static final int colorPrimaryDark = 0x7f050075;

  public static final int color_bottom_nav_item = 0x7f050076;

  public static final int color_btn_main = 0x7f050077;

  public static final int color_page_style_day = 0x7f050078;

  public static final int color_page_style_night = 0x7f050079;

  /**
   * The 16 com_facebook_ entries, 0x7f05007a to 0x7f050089, keep pressed and disabled variants as
   * separate IDs beside their base. Nothing here maps a view state to one of them.
   */
  public static final int com_facebook_blue = 0x7f05007a;

  public static final int com_facebook_button_background_color = 0x7f05007b;

  public static final int com_facebook_button_background_color_disabled = 0x7f05007c;

  public static final int com_facebook_button_background_color_pressed = 0x7f05007d;

  public static final int com_facebook_button_send_background_color = 0x7f05007e;

  public static final int com_facebook_button_send_background_color_pressed = 0x7f05007f;

  public static final int com_facebook_button_text_color = 0x7f050080;

  public static final int com_facebook_device_auth_text = 0x7f050081;

  public static final int com_facebook_likeboxcountview_border_color = 0x7f050082;

  public static final int com_facebook_likeboxcountview_text_color = 0x7f050083;

  public static final int com_facebook_likeview_text_color = 0x7f050084;

  public static final int com_facebook_messenger_blue = 0x7f050085;

  public static final int com_facebook_primary_button_disabled_text_color = 0x7f050086;

  public static final int com_facebook_primary_button_pressed_text_color = 0x7f050087;

  public static final int com_facebook_primary_button_text_color = 0x7f050088;

  public static final int com_facebook_send_button_text_color = 0x7f050089;

  public static final int com_smart_login_code = 0x7f05008a;

  /**
   * The common_google_signin_ block has 11 entries. _text_dark and _text_light each have a base ID
   * plus _default, _disabled, _focused and _pressed, giving five independent ints per set, for
   * example 0x7f05008b to 0x7f05008f for the dark set; _tint (0x7f050095) is the eleventh.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f05008b;

  public static final int common_google_signin_btn_text_dark_default = 0x7f05008c;

  public static final int common_google_signin_btn_text_dark_disabled = 0x7f05008d;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f05008e;

  public static final int common_google_signin_btn_text_dark_pressed = 0x7f05008f;

  public static final int common_google_signin_btn_text_light = 0x7f050090;

  public static final int common_google_signin_btn_text_light_default = 0x7f050091;

  public static final int common_google_signin_btn_text_light_disabled = 0x7f050092;

  public static final int common_google_signin_btn_text_light_focused = 0x7f050093;

  public static final int common_google_signin_btn_text_light_pressed = 0x7f050094;

  public static final int common_google_signin_btn_tint = 0x7f050095;

  /**
   * default_shadow_color (0x7f050096) and default_shadowback_color (0x7f050097) differ by one
   * letter group but are unrelated IDs, so a typo between them still compiles and resolves a
   * different resource.
   */
  public static final int default_shadow_color = 0x7f050096;

  public static final int default_shadowback_color = 0x7f050097;

  public static final int design_bottom_navigation_shadow_color = 0x7f050098;

  public static final int design_box_stroke_color = 0x7f050099;

  /**
   * The 13 design_dark_default_ entries and the 13 design_default_ entries share suffixes in the
   * same order, so matching pairs sit 13 apart. For example, _color_background is 0x7f05009a in
   * the dark set and 0x7f0500a7 in the default set, and 0x9a plus 0xd gives 0xa7.
   */
  public static final int design_dark_default_color_background = 0x7f05009a;

  public static final int design_dark_default_color_error = 0x7f05009b;

  public static final int design_dark_default_color_on_background = 0x7f05009c;

  public static final int design_dark_default_color_on_error = 0x7f05009d;

  public static final int design_dark_default_color_on_primary = 0x7f05009e;

  public static final int design_dark_default_color_on_secondary = 0x7f05009f;

  public static final int design_dark_default_color_on_surface = 0x7f0500a0;

  public static final int design_dark_default_color_primary = 0x7f0500a1;

  public static final int design_dark_default_color_primary_dark = 0x7f0500a2;

  public static final int design_dark_default_color_primary_variant = 0x7f0500a3;

  public static final int design_dark_default_color_secondary = 0x7f0500a4;

  public static final int design_dark_default_color_secondary_variant = 0x7f0500a5;

  public static final int design_dark_default_color_surface = 0x7f0500a6;

  public static final int design_default_color_background = 0x7f0500a7;

  public static final int design_default_color_error = 0x7f0500a8;

  public static final int design_default_color_on_background = 0x7f0500a9;

  public static final int design_default_color_on_error = 0x7f0500aa;

  public static final int design_default_color_on_primary = 0x7f0500ab;

  public static final int design_default_color_on_secondary = 0x7f0500ac;

  public static final int design_default_color_on_surface = 0x7f0500ad;

  public static final int design_default_color_primary = 0x7f0500ae;

  public static final int design_default_color_primary_dark = 0x7f0500af;

  public static final int design_default_color_primary_variant = 0x7f0500b0;

  public static final int design_default_color_secondary = 0x7f0500b1;

  public static final int design_default_color_secondary_variant = 0x7f0500b2;

  public static final int design_default_color_surface = 0x7f0500b3;

  public static final int design_error = 0x7f0500b4;

  /**
   * The seven design_fab_ shadow and stroke entries run from 0x7f0500b5 to 0x7f0500bb; start, mid,
   * end, inner and outer in the names order nothing in code.
   */
  public static final int design_fab_shadow_end_color = 0x7f0500b5;

  public static final int design_fab_shadow_mid_color = 0x7f0500b6;

  public static final int design_fab_shadow_start_color = 0x7f0500b7;

  public static final int design_fab_stroke_end_inner_color = 0x7f0500b8;

  public static final int design_fab_stroke_end_outer_color = 0x7f0500b9;

  public static final int design_fab_stroke_top_inner_color = 0x7f0500ba;

  public static final int design_fab_stroke_top_outer_color = 0x7f0500bb;

  public static final int design_icon_tint = 0x7f0500bc;

  public static final int design_snackbar_background_color = 0x7f0500bd;

  /**
   * _material_dark and _material_light pairs such as these sit on adjacent IDs with dark first:
   * dim_foreground_disabled_material_dark is 0x7f0500be and _light is 0x7f0500bf. A caller
   * choosing by night mode must pick the field itself, because an ID does not switch between them.
   */
  public static final int dim_foreground_disabled_material_dark = 0x7f0500be;

  public static final int dim_foreground_disabled_material_light = 0x7f0500bf;

  public static final int dim_foreground_material_dark = 0x7f0500c0;

  public static final int dim_foreground_material_light = 0x7f0500c1;

  public static final int error_color_material_dark = 0x7f0500c2;

  public static final int error_color_material_light = 0x7f0500c3;

  public static final int foreground_material_dark = 0x7f0500c4;

  public static final int foreground_material_light = 0x7f0500c5;

  public static final int green = 0x7f0500c6;

  public static final int highlighted_text_material_dark = 0x7f0500c7;

  public static final int highlighted_text_material_light = 0x7f0500c8;

  /**
   * The eight ksw_md_ entries take 0x7f0500c9 to 0x7f0500d0; checked, normal and disable variants
   * are separate ints.
   */
  public static final int ksw_md_back_color = 0x7f0500c9;

  public static final int ksw_md_ripple_checked = 0x7f0500ca;

  public static final int ksw_md_ripple_normal = 0x7f0500cb;

  public static final int ksw_md_solid_checked = 0x7f0500cc;

  public static final int ksw_md_solid_checked_disable = 0x7f0500cd;

  public static final int ksw_md_solid_disable = 0x7f0500ce;

  public static final int ksw_md_solid_normal = 0x7f0500cf;

  public static final int ksw_md_solid_shadow = 0x7f0500d0;

  /**
   * Numeric suffixes do not set ID order. material_grey_50 (0x7f0500d8) comes after
   * material_grey_300 (0x7f0500d7) and before material_grey_600 (0x7f0500d9), so code must never
   * step through IDs arithmetically to reach a lighter or darker grey.
   */
  public static final int material_blue_grey_800 = 0x7f0500d1;

  public static final int material_blue_grey_900 = 0x7f0500d2;

  public static final int material_blue_grey_950 = 0x7f0500d3;

  public static final int material_deep_teal_200 = 0x7f0500d4;

  public static final int material_deep_teal_500 = 0x7f0500d5;

  public static final int material_grey_100 = 0x7f0500d6;

  public static final int material_grey_300 = 0x7f0500d7;

  public static final int material_grey_50 = 0x7f0500d8;

  public static final int material_grey_600 = 0x7f0500d9;

  public static final int material_grey_800 = 0x7f0500da;

  public static final int material_grey_850 = 0x7f0500db;

  public static final int material_grey_900 = 0x7f0500dc;

  /**
   * The ten material_on_ entries, 0x7f0500dd to 0x7f0500e6, hold three emphasis or disabled
   * variants each for background, primary and surface, plus one stroke entry.
   */
  public static final int material_on_background_disabled = 0x7f0500dd;

  public static final int material_on_background_emphasis_high_type = 0x7f0500de;

  public static final int material_on_background_emphasis_medium = 0x7f0500df;

  public static final int material_on_primary_disabled = 0x7f0500e0;

  public static final int material_on_primary_emphasis_high_type = 0x7f0500e1;

  public static final int material_on_primary_emphasis_medium = 0x7f0500e2;

  public static final int material_on_surface_disabled = 0x7f0500e3;

  public static final int material_on_surface_emphasis_high_type = 0x7f0500e4;

  public static final int material_on_surface_emphasis_medium = 0x7f0500e5;

  public static final int material_on_surface_stroke = 0x7f0500e6;

  /**
   * The six material_slider_ IDs run from 0x7f0500e7 to 0x7f0500ec and sit between two other
   * prefixed groups.
   */
  public static final int material_slider_active_tick_marks_color = 0x7f0500e7;

  public static final int material_slider_active_track_color = 0x7f0500e8;

  public static final int material_slider_halo_color = 0x7f0500e9;

  public static final int material_slider_inactive_tick_marks_color = 0x7f0500ea;

  public static final int material_slider_inactive_track_color = 0x7f0500eb;

  public static final int material_slider_thumb_color = 0x7f0500ec;

  /**
   * The mtrl_ block is the largest here, with 51 entries from 0x7f0500ed to 0x7f05011f. Names
   * ending in _selector are still only int IDs, and whether one resolves as a state list depends
   * on the resource.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0500ed;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f0500ee;

  public static final int mtrl_bottom_nav_item_tint = 0x7f0500ef;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f0500f0;

  public static final int mtrl_btn_bg_color_selector = 0x7f0500f1;

  public static final int mtrl_btn_ripple_color = 0x7f0500f2;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0500f3;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0500f4;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0500f5;

  public static final int mtrl_btn_text_color_disabled = 0x7f0500f6;

  public static final int mtrl_btn_text_color_selector = 0x7f0500f7;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0500f8;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0500f9;

  public static final int mtrl_calendar_selected_range = 0x7f0500fa;

  public static final int mtrl_card_view_foreground = 0x7f0500fb;

  public static final int mtrl_card_view_ripple = 0x7f0500fc;

  public static final int mtrl_chip_background_color = 0x7f0500fd;

  public static final int mtrl_chip_close_icon_tint = 0x7f0500fe;

  public static final int mtrl_chip_ripple_color = 0x7f0500ff;

  public static final int mtrl_chip_surface_color = 0x7f050100;

  public static final int mtrl_chip_text_color = 0x7f050101;

  public static final int mtrl_choice_chip_background_color = 0x7f050102;

  public static final int mtrl_choice_chip_ripple_color = 0x7f050103;

  public static final int mtrl_choice_chip_text_color = 0x7f050104;

  public static final int mtrl_error = 0x7f050105;

  public static final int mtrl_fab_bg_color_selector = 0x7f050106;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f050107;

  public static final int mtrl_fab_ripple_color = 0x7f050108;

  public static final int mtrl_filled_background_color = 0x7f050109;

  public static final int mtrl_filled_icon_tint = 0x7f05010a;

  public static final int mtrl_filled_stroke_color = 0x7f05010b;

  public static final int mtrl_indicator_text_color = 0x7f05010c;

  public static final int mtrl_navigation_item_background_color = 0x7f05010d;

  public static final int mtrl_navigation_item_icon_tint = 0x7f05010e;

  public static final int mtrl_navigation_item_text_color = 0x7f05010f;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f050110;

  public static final int mtrl_outlined_icon_tint = 0x7f050111;

  public static final int mtrl_outlined_stroke_color = 0x7f050112;

  public static final int mtrl_popupmenu_overlay_color = 0x7f050113;

  public static final int mtrl_scrim_color = 0x7f050114;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f050115;

  public static final int mtrl_tabs_icon_color_selector = 0x7f050116;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f050117;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f050118;

  public static final int mtrl_tabs_ripple_color = 0x7f050119;

  public static final int mtrl_text_btn_text_color_selector = 0x7f05011a;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f05011b;

  public static final int mtrl_textinput_disabled_color = 0x7f05011c;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f05011d;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f05011e;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f05011f;

  public static final int notification_action_color_filter = 0x7f050120;

  public static final int notification_icon_bg_color = 0x7f050121;

  public static final int notification_material_background_media_default_color = 0x7f050122;

  /**
   * The nine pickerview_ entries take 0x7f050123 to 0x7f05012b; center, divider and out for the
   * wheel text are distinct IDs.
   */
  public static final int pickerview_bgColor_default = 0x7f050123;

  public static final int pickerview_bgColor_overlay = 0x7f050124;

  public static final int pickerview_bg_topbar = 0x7f050125;

  public static final int pickerview_timebtn_nor = 0x7f050126;

  public static final int pickerview_timebtn_pre = 0x7f050127;

  public static final int pickerview_topbar_title = 0x7f050128;

  public static final int pickerview_wheelview_textcolor_center = 0x7f050129;

  public static final int pickerview_wheelview_textcolor_divider = 0x7f05012a;

  public static final int pickerview_wheelview_textcolor_out = 0x7f05012b;

  /**
   * The 36 picture_color_ entries run from 0x7f05012c to 0x7f05014f. A suffix after the letters
   * may begin with a digit, as in picture_color_20, because a Java identifier only has to start
   * with a non-digit. The suffix is part of the name, not the ID.
   */
  public static final int picture_color_20 = 0x7f05012c;

  public static final int picture_color_20c064 = 0x7f05012d;

  public static final int picture_color_394a3e = 0x7f05012e;

  public static final int picture_color_4d = 0x7f05012f;

  public static final int picture_color_4e4d4e = 0x7f050130;

  public static final int picture_color_529BeA = 0x7f050131;

  public static final int picture_color_53575e = 0x7f050132;

  public static final int picture_color_70 = 0x7f050133;

  public static final int picture_color_80 = 0x7f050134;

  public static final int picture_color_9b = 0x7f050135;

  public static final int picture_color_a83 = 0x7f050136;

  public static final int picture_color_aab2bd = 0x7f050137;

  public static final int picture_color_ba3 = 0x7f050138;

  public static final int picture_color_bfe85d = 0x7f050139;

  public static final int picture_color_black = 0x7f05013a;

  public static final int picture_color_blue = 0x7f05013b;

  public static final int picture_color_e = 0x7f05013c;

  public static final int picture_color_e0ff6100 = 0x7f05013d;

  public static final int picture_color_eb = 0x7f05013e;

  public static final int picture_color_ec = 0x7f05013f;

  public static final int picture_color_f0 = 0x7f050140;

  public static final int picture_color_f2 = 0x7f050141;

  public static final int picture_color_fa = 0x7f050142;

  public static final int picture_color_fa632d = 0x7f050143;

  public static final int picture_color_ff572e = 0x7f050144;

  public static final int picture_color_ffd042 = 0x7f050145;

  public static final int picture_color_ffe85d = 0x7f050146;

  public static final int picture_color_grey = 0x7f050147;

  public static final int picture_color_grey_3e = 0x7f050148;

  public static final int picture_color_half_grey = 0x7f050149;

  public static final int picture_color_half_white = 0x7f05014a;

  public static final int picture_color_light_grey = 0x7f05014b;

  public static final int picture_color_transparent = 0x7f05014c;

  public static final int picture_color_transparent_e0db = 0x7f05014d;

  public static final int picture_color_transparent_white = 0x7f05014e;

  public static final int picture_color_white = 0x7f05014f;

  public static final int picture_list_text_color = 0x7f050150;

  public static final int picture_preview_text_color = 0x7f050151;

  /**
   * The primary_ block pairs _dark and _light across eight entries, 0x7f050152 to 0x7f050159, with
   * dark first each time.
   */
  public static final int primary_dark_material_dark = 0x7f050152;

  public static final int primary_dark_material_light = 0x7f050153;

  public static final int primary_material_dark = 0x7f050154;

  public static final int primary_material_light = 0x7f050155;

  public static final int primary_text_default_material_dark = 0x7f050156;

  public static final int primary_text_default_material_light = 0x7f050157;

  public static final int primary_text_disabled_material_dark = 0x7f050158;

  public static final int primary_text_disabled_material_light = 0x7f050159;

  public static final int radiobutton_themeable_attribute_color = 0x7f05015a;

  public static final int ripple_material_dark = 0x7f05015b;

  public static final int ripple_material_light = 0x7f05015c;

  public static final int secondary_text_default_material_dark = 0x7f05015d;

  public static final int secondary_text_default_material_light = 0x7f05015e;

  public static final int secondary_text_disabled_material_dark = 0x7f05015f;

  public static final int secondary_text_disabled_material_light = 0x7f050160;

  /**
   * The six switch_thumb_ entries, 0x7f050161 to 0x7f050166, pair disabled, plain and normal forms
   * for dark and light.
   */
  public static final int switch_thumb_disabled_material_dark = 0x7f050161;

  public static final int switch_thumb_disabled_material_light = 0x7f050162;

  public static final int switch_thumb_material_dark = 0x7f050163;

  public static final int switch_thumb_material_light = 0x7f050164;

  public static final int switch_thumb_normal_material_dark = 0x7f050165;

  public static final int switch_thumb_normal_material_light = 0x7f050166;

  /**
   * The test_ prefix changes nothing in Java. These two are public constants like the rest,
   * 0x7f050167 and 0x7f050168, reachable from any code that imports the class.
   */
  public static final int test_mtrl_calendar_day = 0x7f050167;

  public static final int test_mtrl_calendar_day_selected = 0x7f050168;

  public static final int tooltip_background_dark = 0x7f050169;

  public static final int tooltip_background_light = 0x7f05016a;

  /**
   * translate (0x7f05016b) and transparent_d0 (0x7f05016c) are used as declared; neither the ID
   * nor this class says anything about the alpha of the resource behind them.
   */
  public static final int translate = 0x7f05016b;

  public static final int transparent_d0 = 0x7f05016c;

  /**
   * The 27 ucrop_ entries span 0x7f05016d to 0x7f050187, the last group before white.
   */
  public static final int ucrop_color_active_aspect_ratio = 0x7f05016d;

  public static final int ucrop_color_active_controls_color = 0x7f05016e;

  /**
   * ucrop_color_ba3 (0x7f05016f) and picture_color_ba3 (0x7f050138) share a suffix but have
   * different IDs, as do ucrop_color_ec and picture_color_ec, so swapping the prefix resolves a
   * different resource.
   */
  public static final int ucrop_color_ba3 = 0x7f05016f;

  public static final int ucrop_color_black = 0x7f050170;

  public static final int ucrop_color_blaze_orange = 0x7f050171;

  public static final int ucrop_color_crop_background = 0x7f050172;

  public static final int ucrop_color_default_crop_frame = 0x7f050173;

  public static final int ucrop_color_default_crop_grid = 0x7f050174;

  public static final int ucrop_color_default_dimmed = 0x7f050175;

  public static final int ucrop_color_default_logo = 0x7f050176;

  public static final int ucrop_color_ebony_clay = 0x7f050177;

  public static final int ucrop_color_ec = 0x7f050178;

  public static final int ucrop_color_heather = 0x7f050179;

  public static final int ucrop_color_inactive_aspect_ratio = 0x7f05017a;

  public static final int ucrop_color_inactive_controls_color = 0x7f05017b;

  public static final int ucrop_color_progress_wheel_line = 0x7f05017c;

  public static final int ucrop_color_statusbar = 0x7f05017d;

  public static final int ucrop_color_toolbar = 0x7f05017e;

  public static final int ucrop_color_toolbar_widget = 0x7f05017f;

  public static final int ucrop_color_white = 0x7f050180;

  public static final int ucrop_color_widget = 0x7f050181;

  public static final int ucrop_color_widget_active = 0x7f050182;

  public static final int ucrop_color_widget_background = 0x7f050183;

  public static final int ucrop_color_widget_rotate_angle = 0x7f050184;

  public static final int ucrop_color_widget_rotate_mid_line = 0x7f050185;

  public static final int ucrop_color_widget_text = 0x7f050186;

  public static final int ucrop_scale_text_view_selector = 0x7f050187;

  /**
   * The last field has entry index 0x188, which is 392, and that makes it the 393rd constant
   * counted from AppMainColor at 0.
   */
  public static final int white = 0x7f050188;

  /**
   * There is no accessible constructor, so other classes cannot create an instance; since every
   * member is static, an instance would hold nothing anyway.
   */
  private R$color() {}
}
