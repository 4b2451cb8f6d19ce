/*
 * Holds integer drawable resource IDs as named constants; ConfirmationDialogFragment passes some
 * of them to ImageView.setImageResource as its dialog icons. Most fields are initialised inline
 * with literal values, so they are compile-time constants that javac copies into any class reading
 * them. The four ic_dialog_*_40dp icons that the confirmation dialog uses are instead blank finals
 * assigned in the static block. Readers therefore fetch those four from this class at run time,
 * and the first such read initialises the class.
 */
package app.confirm;

/**
 * The values are written out by hand. setImageResource looks the number up in the app's resources
 * at run time, so a value that names no drawable, or names another one, leaves the icon wrong or
 * missing.
 */
public final class DrawableIds {

	/**
	 * The abc_ group runs without gaps from 0x7f080008 to 0x7f08005d, one step per line, 86 values
	 * in all.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
	public static final int abc_action_bar_item_background_material = 0x7f080009;
	public static final int abc_btn_borderless_material = 0x7f08000a;
	public static final int abc_btn_check_material = 0x7f08000b;
	public static final int abc_btn_check_material_anim = 0x7f08000c;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
	public static final int abc_btn_colored_material = 0x7f08000f;
	public static final int abc_btn_default_mtrl_shape = 0x7f080010;
	public static final int abc_btn_radio_material = 0x7f080011;
	public static final int abc_btn_radio_material_anim = 0x7f080012;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
	public static final int abc_cab_background_internal_bg = 0x7f080017;
	public static final int abc_cab_background_top_material = 0x7f080018;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
	public static final int abc_control_background_material = 0x7f08001a;
	public static final int abc_dialog_material_background = 0x7f08001b;
	public static final int abc_edit_text_material = 0x7f08001c;
	public static final int abc_ic_ab_back_material = 0x7f08001d;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
	public static final int abc_ic_clear_material = 0x7f08001f;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
	public static final int abc_ic_go_search_api_material = 0x7f080021;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
	public static final int abc_ic_menu_overflow_material = 0x7f080024;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
	public static final int abc_ic_search_api_material = 0x7f080028;
	public static final int abc_ic_star_black_16dp = 0x7f080029;
	public static final int abc_ic_star_black_36dp = 0x7f08002a;
	public static final int abc_ic_star_black_48dp = 0x7f08002b;
	public static final int abc_ic_star_half_black_16dp = 0x7f08002c;
	public static final int abc_ic_star_half_black_36dp = 0x7f08002d;
	public static final int abc_ic_star_half_black_48dp = 0x7f08002e;
	public static final int abc_ic_voice_search_api_material = 0x7f08002f;
	public static final int abc_item_background_holo_dark = 0x7f080030;
	public static final int abc_item_background_holo_light = 0x7f080031;
	public static final int abc_list_divider_material = 0x7f080032;
	public static final int abc_list_divider_mtrl_alpha = 0x7f080033;
	public static final int abc_list_focused_holo = 0x7f080034;
	public static final int abc_list_longpressed_holo = 0x7f080035;
	public static final int abc_list_pressed_holo_dark = 0x7f080036;
	public static final int abc_list_pressed_holo_light = 0x7f080037;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;
	public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;
	public static final int abc_list_selector_holo_dark = 0x7f08003c;
	public static final int abc_list_selector_holo_light = 0x7f08003d;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;
	public static final int abc_popup_background_mtrl_mult = 0x7f08003f;
	public static final int abc_ratingbar_indicator_material = 0x7f080040;
	public static final int abc_ratingbar_material = 0x7f080041;
	public static final int abc_ratingbar_small_material = 0x7f080042;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;
	public static final int abc_seekbar_thumb_material = 0x7f080048;
	public static final int abc_seekbar_tick_mark_material = 0x7f080049;
	public static final int abc_seekbar_track_material = 0x7f08004a;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;
	public static final int abc_spinner_textfield_background_material = 0x7f08004c;
	public static final int abc_switch_thumb_material = 0x7f08004d;
	public static final int abc_switch_track_mtrl_alpha = 0x7f08004e;
	public static final int abc_tab_indicator_material = 0x7f08004f;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;
	public static final int abc_text_cursor_material = 0x7f080051;
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080052;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f080053;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080054;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080055;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080056;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080057;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080058;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080059;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005a;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005b;
	public static final int abc_textfield_search_material = 0x7f08005c;
	public static final int abc_vector_test = 0x7f08005d;
	/**
	 * From here on the values skip numbers; for example 0x7f08005d is followed by 0x7f080060. A
	 * new constant must not reuse a value already listed here.
	 */
	public static final int avd_hide_password = 0x7f080060;
	public static final int avd_show_password = 0x7f080061;
	public static final int bg_small_icons_colored = 0x7f080080;
	public static final int btn_checkbox_checked_mtrl = 0x7f080088;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080089;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f08008a;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008b;
	public static final int btn_radio_off_mtrl = 0x7f08008d;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08008e;
	public static final int btn_radio_on_mtrl = 0x7f08008f;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080090;
	/**
	 * The design_ entries run without gaps from 0x7f0800bd to 0x7f0800c2.
	 */
	public static final int design_bottom_navigation_item_background = 0x7f0800bd;
	public static final int design_fab_background = 0x7f0800be;
	public static final int design_ic_visibility = 0x7f0800bf;
	public static final int design_ic_visibility_off = 0x7f0800c0;
	public static final int design_password_eye = 0x7f0800c1;
	public static final int design_snackbar_background = 0x7f0800c2;
	public static final int ic_calendar_black_24dp = 0x7f08011e;
	public static final int ic_clear_black_24dp = 0x7f080125;
	/**
	 * This one is inline at 0x7f08013d, and the next four names continue the sequence from
	 * 0x7f08013e to 0x7f080141 in the static block, in the order they are declared.
	 */
	public static final int ic_dialog_add_hyperlink_40dp = 0x7f08013d;
	/**
	 * Blank finals: Java requires each one to be assigned exactly once in the static initializer.
	 * Because their initialiser is not a constant expression, they cannot be used as switch case
	 * labels; the dialog uses them only as values inside its cases.
	 */
	public static final int ic_dialog_comment_40dp;
	public static final int ic_dialog_delete_40dp;
	public static final int ic_dialog_restart_40dp;
	public static final int ic_dialog_unsubscribe_40dp;
	public static final int ic_edit_black_24dp = 0x7f08014c;
	public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0801ae;
	public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0801af;
	public static final int ic_menu_arrow_down_black_24dp = 0x7f0801cd;
	public static final int ic_menu_arrow_up_black_24dp = 0x7f0801ce;
	/**
	 * The ic_mtrl_ entries run without gaps from 0x7f0801e1 to 0x7f0801e4.
	 */
	public static final int ic_mtrl_checked_circle = 0x7f0801e1;
	public static final int ic_mtrl_chip_checked_black = 0x7f0801e2;
	public static final int ic_mtrl_chip_checked_circle = 0x7f0801e3;
	public static final int ic_mtrl_chip_close_circle = 0x7f0801e4;
	/**
	 * From here through notify_panel_notification_icon_bg the values run without gaps from
	 * 0x7f080333 to 0x7f080348, 22 values for 22 lines.
	 */
	public static final int mtrl_dialog_background = 0x7f080333;
	public static final int mtrl_dropdown_arrow = 0x7f080334;
	public static final int mtrl_ic_arrow_drop_down = 0x7f080335;
	public static final int mtrl_ic_arrow_drop_up = 0x7f080336;
	public static final int mtrl_ic_cancel = 0x7f080337;
	public static final int mtrl_ic_error = 0x7f080338;
	public static final int mtrl_popupmenu_background = 0x7f080339;
	public static final int mtrl_popupmenu_background_dark = 0x7f08033a;
	public static final int mtrl_tabs_default_indicator = 0x7f08033b;
	public static final int navigation_empty_icon = 0x7f08033c;
	public static final int notification_action_background = 0x7f08033d;
	public static final int notification_bg = 0x7f08033e;
	public static final int notification_bg_low = 0x7f08033f;
	public static final int notification_bg_low_normal = 0x7f080340;
	public static final int notification_bg_low_pressed = 0x7f080341;
	public static final int notification_bg_normal = 0x7f080342;
	public static final int notification_bg_normal_pressed = 0x7f080343;
	public static final int notification_icon_background = 0x7f080344;
	public static final int notification_template_icon_bg = 0x7f080345;
	public static final int notification_template_icon_low_bg = 0x7f080346;
	public static final int notification_tile_bg = 0x7f080347;
	public static final int notify_panel_notification_icon_bg = 0x7f080348;
	// The deal image's background on a deal's (2131231239) and on a voucher's (2131231268) detail screen.
	public static final int ic_placeholder_deal_thread_image = 0x7f080207;
	/**
	 * The decimal numbers in the comment above are these two fields' values in base ten:
	 * 0x7f080207 is 2131231239 and 0x7f080224 is 2131231268. Both are lower than the notification
	 * group above, so declaration order here does not follow numeric order.
	 */
	public static final int ic_placeholder_voucher_thread_image = 0x7f080224;
	/**
	 * The last three values are 0x7f080404, 0x7f080406 and 0x7f080407, with 0x7f080405 skipped.
	 */
	public static final int test_custom_background = 0x7f080404;
	public static final int tooltip_frame_dark = 0x7f080406;
	public static final int tooltip_frame_light = 0x7f080407;

	static {
		// Runs once, when DrawableIds is first initialised. That happens the first time one of
		// these four fields is read, for example when onCreateDialog picks an icon. Reading an
		// inline constant does not trigger it, because javac has already copied that value into
		// the reader.
		ic_dialog_comment_40dp = 0x7f08013e;
		ic_dialog_delete_40dp = 0x7f08013f;
		ic_dialog_restart_40dp = 0x7f080140;
		ic_dialog_unsubscribe_40dp = 0x7f080141;
	}

}
