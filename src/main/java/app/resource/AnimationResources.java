/*
 * Maps names to fixed int values, one public static final field per name, with every value
 * distinct and rising in declaration order. Most fields take their value in the declaration. The
 * rest are blank finals that the static block at the end assigns once, when the class is first
 * initialized. The final class has no methods, so callers only read the fields.
 */
package app.resource;

public final class AnimationResources {
    /**
     * Set in its declaration, so it is a compile-time constant whose value the compiler copies
     * into each class that reads it. A changed number takes effect there only after those classes
     * are recompiled.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * The sequence skips 2130771980 here, so code cannot assume every number between the first and
     * last value has a field.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
    public static final int com_batchsdk_window_fadein = 2130771993;
    public static final int com_batchsdk_window_fadeout = 2130771994;
    public static final int com_batchsdk_window_stub = 2130771995;
    public static final int design_bottom_sheet_slide_in = 2130771996;
    public static final int design_bottom_sheet_slide_out = 2130771997;
    public static final int design_snackbar_in = 2130771998;
    public static final int design_snackbar_out = 2130771999;
    public static final int fragment_close_enter = 2130772000;
    public static final int fragment_close_exit = 2130772001;
    public static final int fragment_fade_enter = 2130772002;
    public static final int fragment_fade_exit = 2130772003;
    public static final int fragment_fast_out_extra_slow_in = 2130772004;
    /**
     * Blank final, assigned 2130772005 in the static block. Because it is not a compile-time
     * constant, it is read at run time and cannot serve as a switch case label or annotation
     * value.
     */
    public static final int fragment_open_enter;
    public static final int fragment_open_exit;
    public static final int mtrl_bottom_sheet_slide_in = 2130772010;
    public static final int mtrl_bottom_sheet_slide_out = 2130772011;
    public static final int mtrl_card_lowers_interpolator = 2130772012;
    public static final int popover_slide_in_top;
    public static final int popover_slide_out_top;
    public static final int slide_in_from_left;
    public static final int slide_in_from_right;
    public static final int slide_out_by_left;
    public static final int slide_out_by_right;

    static {
        // Each blank final must be assigned exactly once before initialization ends, so omitting
        // or repeating a line here fails compilation. These values keep the ascending order: for
        // example, popover_slide_in_top at 2130772013 follows mtrl_card_lowers_interpolator at
        // 2130772012.
        fragment_open_enter = 2130772005;
        fragment_open_exit = 2130772006;
        popover_slide_in_top = 2130772013;
        popover_slide_out_top = 2130772014;
        slide_in_from_left = 2130772015;
        slide_in_from_right = 2130772016;
        slide_out_by_left = 2130772017;
        slide_out_by_right = 2130772018;
    }
}
