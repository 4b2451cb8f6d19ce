/*
 * Defines one public static final int per drawable entry, keyed by field name. Most fields take
 * their value in the declaration, so they are constant expressions, and the Java compiler copies
 * their numbers into any class that reads them; that class keeps the old number until it is
 * recompiled. The rest are blank finals that the static initializer at the end sets. Values
 * strictly increase in declaration order across both kinds, with gaps in places, so no two fields
 * hold the same number.
 */
package app.resource;

/**
 * Final, so it cannot be subclassed; it declares no constructor and so still gets Java's implicit
 * public no-argument one. Every field is static, so an instance would hold no data of its own.
 */
public final class DrawableIds {
    /**
     * Starts a run of consecutive values: each field from here through avd_show_password is one
     * greater than the field above, from 2131230728 up to 2131230817. That is ninety values with
     * none skipped, two of them set in the static block. Placing a new field inside this run would
     * need values to shift to keep the ascending order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    /**
     * The _000 and _015 suffixes have nothing to do with the spacing: these two fields are
     * 2131230733 and 2131230734, one apart like all their neighbours.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_star_black_16dp = 2131230761;
    public static final int abc_ic_star_black_36dp = 2131230762;
    public static final int abc_ic_star_black_48dp = 2131230763;
    public static final int abc_ic_star_half_black_16dp = 2131230764;
    public static final int abc_ic_star_half_black_36dp = 2131230765;
    public static final int abc_ic_star_half_black_48dp = 2131230766;
    public static final int abc_ic_voice_search_api_material = 2131230767;
    public static final int abc_item_background_holo_dark = 2131230768;
    public static final int abc_item_background_holo_light = 2131230769;
    public static final int abc_list_divider_material = 2131230770;
    public static final int abc_list_divider_mtrl_alpha = 2131230771;
    public static final int abc_list_focused_holo = 2131230772;
    public static final int abc_list_longpressed_holo = 2131230773;
    public static final int abc_list_pressed_holo_dark = 2131230774;
    public static final int abc_list_pressed_holo_light = 2131230775;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;
    public static final int abc_list_selector_background_transition_holo_light = 2131230777;
    public static final int abc_list_selector_disabled_holo_dark = 2131230778;
    public static final int abc_list_selector_disabled_holo_light = 2131230779;
    public static final int abc_list_selector_holo_dark = 2131230780;
    public static final int abc_list_selector_holo_light = 2131230781;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;
    public static final int abc_popup_background_mtrl_mult = 2131230783;
    public static final int abc_ratingbar_indicator_material = 2131230784;
    public static final int abc_ratingbar_material = 2131230785;
    public static final int abc_ratingbar_small_material = 2131230786;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;
    public static final int abc_seekbar_thumb_material = 2131230792;
    public static final int abc_seekbar_tick_mark_material = 2131230793;
    public static final int abc_seekbar_track_material = 2131230794;
    public static final int abc_spinner_mtrl_am_alpha = 2131230795;
    public static final int abc_spinner_textfield_background_material = 2131230796;
    public static final int abc_switch_thumb_material = 2131230797;
    public static final int abc_switch_track_mtrl_alpha = 2131230798;
    public static final int abc_tab_indicator_material = 2131230799;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;
    public static final int abc_text_cursor_material = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;
    public static final int abc_textfield_search_material = 2131230812;
    /**
     * 2131230813 is the last inline value before two blank finals take 2131230814 and 2131230815.
     */
    public static final int abc_vector_test = 2131230813;
    /**
     * Blank final set to 2131230814 in the static initializer, so it is not a constant expression.
     * It cannot appear as a switch case label or as an annotation element value, and every read
     * goes through the field at run time. abc_vector_test just above can be used in both places.
     */
    public static final int avatar_lorlaza_152dp;
    /**
     * This field follows avatar_lorlaza_152dp (2131230814) and gets 2131230815. It sits between
     * abc_vector_test (2131230813) and avd_hide_password (2131230816), so the ascending order
     * holds.
     */
    public static final int avatar_lorlaza_40dp;
    /**
     * Resumes the inline-initialized run at 2131230816, directly after the two static-block
     * values.
     */
    public static final int avd_hide_password = 2131230816;
    public static final int avd_show_password = 2131230817;
    /**
     * First gap: 2131230818 belongs to no field here, and 2131230820 through 2131230822 are unused
     * before the next field. From here on, neighbouring fields can differ by more than one. A new
     * field can take a free value from a gap only if it is declared between the two fields around
     * that gap; otherwise the ascending order breaks.
     */
    public static final int background_deal_thread_temperature_box_outline = 2131230819;
    public static final int background_message_bubble_recipient = 2131230823;
    public static final int background_mssu_rounded_image_button = 2131230824;
    public static final int background_pill_shaped_button = 2131230825;
    public static final int bg_small_icons_colored = 2131230848;
    public static final int btn_checkbox_checked_mtrl = 2131230856;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230857;
    public static final int btn_checkbox_unchecked_mtrl = 2131230858;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230859;
    public static final int btn_radio_off_mtrl = 2131230861;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230862;
    public static final int btn_radio_on_mtrl = 2131230863;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230864;
    public static final int com_facebook_auth_dialog_background = 2131230867;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230868;
    public static final int com_facebook_auth_dialog_header_background = 2131230869;
    public static final int com_facebook_button_background = 2131230870;
    public static final int com_facebook_button_icon = 2131230871;
    public static final int com_facebook_button_like_background = 2131230872;
    public static final int com_facebook_button_like_icon_selected = 2131230873;
    public static final int com_facebook_close = 2131230874;
    public static final int com_facebook_favicon_blue = 2131230875;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230876;
    public static final int com_facebook_profile_picture_blank_square = 2131230877;
    public static final int com_facebook_tooltip_black_background = 2131230878;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230879;
    public static final int com_facebook_tooltip_black_topnub = 2131230880;
    public static final int com_facebook_tooltip_black_xout = 2131230881;
    public static final int com_facebook_tooltip_blue_background = 2131230882;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230883;
    public static final int com_facebook_tooltip_blue_topnub = 2131230884;
    public static final int com_facebook_tooltip_blue_xout = 2131230885;
    /**
     * 2131230886 is unused between the field above (2131230885) and this one.
     */
    public static final int common_full_open_on_phone = 2131230887;
    public static final int common_google_signin_btn_icon_dark = 2131230888;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230889;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230890;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230891;
    public static final int common_google_signin_btn_icon_disabled = 2131230892;
    public static final int common_google_signin_btn_icon_light = 2131230893;
    public static final int common_google_signin_btn_icon_light_focused = 2131230894;
    public static final int common_google_signin_btn_icon_light_normal = 2131230895;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230896;
    public static final int common_google_signin_btn_text_dark = 2131230897;
    public static final int common_google_signin_btn_text_dark_focused = 2131230898;
    public static final int common_google_signin_btn_text_dark_normal = 2131230899;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230900;
    public static final int common_google_signin_btn_text_disabled = 2131230901;
    public static final int common_google_signin_btn_text_light = 2131230902;
    public static final int common_google_signin_btn_text_light_focused = 2131230903;
    public static final int common_google_signin_btn_text_light_normal = 2131230904;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230905;
    /**
     * 2131230906 and 2131230907 are unused between the field above and this one.
     */
    public static final int cookie_152dp = 2131230908;
    public static final int design_bottom_navigation_item_background = 2131230909;
    public static final int design_fab_background = 2131230910;
    public static final int design_ic_visibility = 2131230911;
    public static final int design_ic_visibility_off = 2131230912;
    public static final int design_password_eye = 2131230913;
    public static final int design_snackbar_background = 2131230914;
    /**
     * Blank final given 2131230915 in the static initializer. That is one above
     * design_snackbar_background (2131230914) and below googleg_disabled_color_18 (2131230923), so
     * it fits the order even though its value is not written here.
     */
    public static final int divider_search_suggestions_section;
    public static final int googleg_disabled_color_18 = 2131230923;
    public static final int googleg_standard_color_18 = 2131230924;
    /**
     * Jumps from 2131230924 to 2131230949. Below, ic_bookmark_24dp (2131231005) sits between this
     * field and ic_calendar_black_24dp (2131231006). ic_chat_bubble_24dp (2131231010) and
     * ic_chevron_right_white_24dp (2131231012) sit between that field and ic_clear_black_24dp
     * (2131231013).
     */
    public static final int ic_arrow_drop_down_24dp = 2131230949;
    public static final int ic_bookmark_24dp;
    public static final int ic_calendar_black_24dp = 2131231006;
    public static final int ic_chat_bubble_24dp;
    public static final int ic_chevron_right_white_24dp;
    public static final int ic_clear_black_24dp = 2131231013;
    public static final int ic_clear_white_24dp = 2131231014;
    public static final int ic_dialog_add_hyperlink_40dp = 2131231037;
    public static final int ic_dialog_comment_40dp = 2131231038;
    public static final int ic_dialog_delete_40dp = 2131231039;
    public static final int ic_dialog_restart_40dp = 2131231040;
    public static final int ic_dialog_unsubscribe_40dp = 2131231041;
    /**
     * Takes 2131231049 from the static block, directly below ic_edit_24dp at 2131231050.
     * ic_edit_black_24dp then skips 2131231051.
     */
    public static final int ic_edit_16dp;
    public static final int ic_edit_24dp = 2131231050;
    public static final int ic_edit_black_24dp = 2131231052;
    public static final int ic_emptyview_account_deleted = 2131231057;
    /**
     * Two blank finals, 2131231059 and 2131231060. The second sits one below
     * ic_emptyview_loading_1.
     */
    public static final int ic_emptyview_embarrassed;
    public static final int ic_emptyview_loading;
    /**
     * The frame fields ascend in string order of their names, not numeric order. loading_1 is
     * 2131231061, loading_10 through loading_13 are 2131231062 to 2131231065, and loading_2
     * through loading_9 are 2131231066 to 2131231073. Adding an offset to loading_1 therefore does
     * not step frame by frame: loading_1 plus one gives the value of loading_10, not loading_2.
     */
    public static final int ic_emptyview_loading_1 = 2131231061;
    public static final int ic_emptyview_loading_10 = 2131231062;
    public static final int ic_emptyview_loading_11 = 2131231063;
    public static final int ic_emptyview_loading_12 = 2131231064;
    public static final int ic_emptyview_loading_13 = 2131231065;
    public static final int ic_emptyview_loading_2 = 2131231066;
    public static final int ic_emptyview_loading_3 = 2131231067;
    public static final int ic_emptyview_loading_4 = 2131231068;
    public static final int ic_emptyview_loading_5 = 2131231069;
    public static final int ic_emptyview_loading_6 = 2131231070;
    public static final int ic_emptyview_loading_7 = 2131231071;
    public static final int ic_emptyview_loading_8 = 2131231072;
    public static final int ic_emptyview_loading_9 = 2131231073;
    /**
     * Declaration order follows the values, not the alphabet: ic_emptyview_not_logged_in
     * (2131231074) comes before ic_emptyview_migration_in_progress (2131231076).
     */
    public static final int ic_emptyview_not_logged_in = 2131231074;
    public static final int ic_emptyview_migration_in_progress = 2131231076;
    public static final int ic_emptyview_newsletter_subscribed = 2131231078;
    public static final int ic_emptyview_pepper_activities = 2131231079;
    /**
     * Three blank finals, 2131231080, 2131231081 and 2131231083, continue upward from 2131231079
     * above. They stay below 2131231084 on ic_emptyview_password_email_sent.
     */
    public static final int ic_emptyview_no_content;
    public static final int ic_emptyview_notification_bell;
    public static final int ic_emptyview_report_sent;
    public static final int ic_emptyview_password_email_sent = 2131231084;
    /**
     * Five blank finals from the static block, 2131231098 through 2131231148. All lie between
     * 2131231084 above and 2131231150 on ic_keyboard_arrow_left_black_24dp below.
     */
    public static final int ic_flag_16dp;
    public static final int ic_get_deal_16dp;
    public static final int ic_get_deal_local_16dp;
    public static final int ic_hourglass_empty_16dp;
    public static final int ic_info_24dp;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131231150;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131231151;
    /**
     * Ten blank finals take 2131231170 to 2131231180. 2131231174 is unused, falling between
     * ic_mascot_nerd_48dp (2131231173) and ic_mascot_oops_48dp (2131231175).
     * ic_menu_arrow_down_black_24dp then continues at 2131231181.
     */
    public static final int ic_mascot_envelope_48dp;
    public static final int ic_mascot_forgot_password_48dp;
    public static final int ic_mascot_happy_48dp;
    public static final int ic_mascot_nerd_48dp;
    public static final int ic_mascot_oops_48dp;
    public static final int ic_mascot_password_prompt_48dp;
    public static final int ic_mascot_sad_48dp;
    public static final int ic_mascot_signup_username_prompt_48dp;
    public static final int ic_mascot_smiling_48dp;
    public static final int ic_mascot_thumbs_up_48dp;
    public static final int ic_menu_arrow_down_black_24dp = 2131231181;
    public static final int ic_menu_arrow_up_black_24dp = 2131231182;
    /**
     * Four consecutive values, 2131231201 to 2131231204, after a gap that leaves 2131231183
     * through 2131231200 unused.
     */
    public static final int ic_mtrl_checked_circle = 2131231201;
    public static final int ic_mtrl_chip_checked_black = 2131231202;
    public static final int ic_mtrl_chip_checked_circle = 2131231203;
    public static final int ic_mtrl_chip_close_circle = 2131231204;
    /**
     * 2131231221 and 2131231222 come from the static block, then ic_pin_16dp at 2131231233. All
     * three lie between ic_mtrl_chip_close_circle (2131231204) and ic_remove_24dp (2131231282).
     */
    public static final int ic_notifications_off_black_24dp;
    public static final int ic_notifications_on_black_24dp;
    public static final int ic_pin_16dp;
    public static final int ic_remove_24dp = 2131231282;
    public static final int ic_reset_password_confirmation_white_128dp = 2131231284;
    /**
     * Blank final 2131231307, directly below ic_shipping_truck_30dp at 2131231308.
     */
    public static final int ic_shipping_truck_16dp;
    public static final int ic_shipping_truck_30dp = 2131231308;
    /**
     * Static-block values 2131231484 and 2131231489 surround nothing inline. ic_trash_bin_24dp
     * follows at 2131231490, and ic_update_16dp at 2131231492 skips 2131231491.
     */
    public static final int ic_timer_16dp;
    public static final int ic_trash_bin_16dp;
    public static final int ic_trash_bin_24dp = 2131231490;
    public static final int ic_update_16dp;
    /**
     * Four consecutive blank finals, 2131231506 to 2131231509. ic_warning_16dp then takes
     * 2131231515.
     */
    public static final int ic_vote_negative_32dp;
    public static final int ic_vote_negative_highlighted_32dp;
    public static final int ic_vote_positive_32dp;
    public static final int ic_vote_positive_highlighted_32dp;
    public static final int ic_warning_16dp;
    /**
     * 2131231523 to 2131231528 form a consecutive run through logo_small.
     */
    public static final int loading_ring = 2131231523;
    public static final int logo = 2131231524;
    public static final int logo_apple_16dp = 2131231525;
    public static final int logo_facebook_16dp = 2131231526;
    public static final int logo_google_18dp = 2131231527;
    public static final int logo_small = 2131231528;
    /**
     * After 2131231528 on logo_small, the values 2131231529 through 2131231538 are unused. From
     * here, each field is one greater than the last, up to 2131231560 on
     * notify_panel_notification_icon_bg.
     */
    public static final int mtrl_dialog_background = 2131231539;
    public static final int mtrl_dropdown_arrow = 2131231540;
    public static final int mtrl_ic_arrow_drop_down = 2131231541;
    public static final int mtrl_ic_arrow_drop_up = 2131231542;
    public static final int mtrl_ic_cancel = 2131231543;
    public static final int mtrl_ic_error = 2131231544;
    public static final int mtrl_popupmenu_background = 2131231545;
    public static final int mtrl_popupmenu_background_dark = 2131231546;
    public static final int mtrl_tabs_default_indicator = 2131231547;
    public static final int navigation_empty_icon = 2131231548;
    public static final int notification_action_background = 2131231549;
    public static final int notification_bg = 2131231550;
    public static final int notification_bg_low = 2131231551;
    public static final int notification_bg_low_normal = 2131231552;
    public static final int notification_bg_low_pressed = 2131231553;
    public static final int notification_bg_normal = 2131231554;
    public static final int notification_bg_normal_pressed = 2131231555;
    public static final int notification_icon_background = 2131231556;
    public static final int notification_template_icon_bg = 2131231557;
    public static final int notification_template_icon_low_bg = 2131231558;
    public static final int notification_tile_bg = 2131231559;
    public static final int notify_panel_notification_icon_bg = 2131231560;
    /**
     * Each outer placeholder here is a blank final, and the inner one declared right after it
     * holds a close, higher inline constant. deal is 2131231567 with inner 2131231568, discussion
     * 2131231570 with 2131231571, event 2131231576 with 2131231578, and voucher 2131231606 with
     * 2131231607.
     */
    public static final int placeholder_deal_92dp;
    public static final int placeholder_deal_inner_56dp = 2131231568;
    public static final int placeholder_discussion_56dp;
    public static final int placeholder_discussion_inner_32dp = 2131231571;
    public static final int placeholder_event_40dp;
    public static final int placeholder_event_inner_16dp = 2131231578;
    /**
     * Seven blank finals, 2131231584 to 2131231601, with gaps between several of them.
     * placeholder_user_type_icon_16dp then follows at 2131231602.
     */
    public static final int placeholder_group_circle_40dp;
    public static final int placeholder_group_squircle_40dp;
    public static final int placeholder_history_40dp;
    public static final int placeholder_merchant_circle_40dp;
    public static final int placeholder_merchant_squircle_40dp;
    public static final int placeholder_user_circle;
    public static final int placeholder_user_squircle_40dp;
    public static final int placeholder_user_type_icon_16dp = 2131231602;
    public static final int placeholder_voucher_92dp;
    public static final int placeholder_voucher_inner_56dp = 2131231607;
    /**
     * Three consecutive values, 2131231610 to 2131231612, leaving 2131231608 and 2131231609 unused
     * after the voucher placeholders.
     */
    public static final int ripple_mssu_rounded_image_button = 2131231610;
    public static final int ripple_oval_shaped = 2131231611;
    public static final int ripple_pill_shaped_button = 2131231612;
    /**
     * Jumps to 2131231748, leaving 2131231613 through 2131231747 unused.
     */
    public static final int test_custom_background = 2131231748;
    public static final int tooltip_frame_dark = 2131231750;
    public static final int tooltip_frame_light = 2131231751;
    public static final int transparent_square_16dp = 2131231752;
    public static final int transparent_square_18dp = 2131231753;
    /**
     * The last field is a blank final set to 2131231754, one above transparent_square_18dp. The
     * ascending order therefore ends at the static block's final assignment, not at an inline
     * constant.
     */
    public static final int transparent_square_24dp;

    // Assigned at class init, so these are not inlined as compile-time constants
    static {
        avatar_lorlaza_152dp = 2131230814;
        avatar_lorlaza_40dp = 2131230815;
        // Each value here must fall between those of the fields declared around its field to keep
        // the ascending order. For example, 2131230915 lies between 2131230914 and 2131230923.
        divider_search_suggestions_section = 2131230915;
        ic_bookmark_24dp = 2131231005;
        ic_chat_bubble_24dp = 2131231010;
        ic_chevron_right_white_24dp = 2131231012;
        ic_edit_16dp = 2131231049;
        ic_emptyview_embarrassed = 2131231059;
        // 2131231060 is one below ic_emptyview_loading_1, so this field and the frame fields form
        // one consecutive block from 2131231060 to 2131231073.
        ic_emptyview_loading = 2131231060;
        ic_emptyview_no_content = 2131231080;
        ic_emptyview_notification_bell = 2131231081;
        ic_emptyview_report_sent = 2131231083;
        ic_flag_16dp = 2131231098;
        ic_get_deal_16dp = 2131231114;
        ic_get_deal_local_16dp = 2131231124;
        ic_hourglass_empty_16dp = 2131231145;
        ic_info_24dp = 2131231148;
        ic_mascot_envelope_48dp = 2131231170;
        ic_mascot_forgot_password_48dp = 2131231171;
        ic_mascot_happy_48dp = 2131231172;
        ic_mascot_nerd_48dp = 2131231173;
        // The step from 2131231173 to 2131231175 matches the unused 2131231174 between these two
        // mascot fields.
        ic_mascot_oops_48dp = 2131231175;
        ic_mascot_password_prompt_48dp = 2131231176;
        ic_mascot_sad_48dp = 2131231177;
        ic_mascot_signup_username_prompt_48dp = 2131231178;
        ic_mascot_smiling_48dp = 2131231179;
        ic_mascot_thumbs_up_48dp = 2131231180;
        ic_notifications_off_black_24dp = 2131231221;
        ic_notifications_on_black_24dp = 2131231222;
        ic_pin_16dp = 2131231233;
        ic_shipping_truck_16dp = 2131231307;
        ic_timer_16dp = 2131231484;
        ic_trash_bin_16dp = 2131231489;
        ic_update_16dp = 2131231492;
        ic_vote_negative_32dp = 2131231506;
        ic_vote_negative_highlighted_32dp = 2131231507;
        ic_vote_positive_32dp = 2131231508;
        ic_vote_positive_highlighted_32dp = 2131231509;
        ic_warning_16dp = 2131231515;
        // Each of these four outer placeholder values sits just below the inline constant declared
        // after its field. It is one below for deal, discussion and voucher, and two below for
        // event.
        placeholder_deal_92dp = 2131231567;
        placeholder_discussion_56dp = 2131231570;
        placeholder_event_40dp = 2131231576;
        placeholder_group_circle_40dp = 2131231584;
        placeholder_group_squircle_40dp = 2131231587;
        placeholder_history_40dp = 2131231588;
        placeholder_merchant_circle_40dp = 2131231589;
        placeholder_merchant_squircle_40dp = 2131231592;
        placeholder_user_circle = 2131231594;
        placeholder_user_squircle_40dp = 2131231601;
        placeholder_voucher_92dp = 2131231606;
        // The highest value in the class, 2131231754, one above transparent_square_18dp.
        transparent_square_24dp = 2131231754;
    }
}
