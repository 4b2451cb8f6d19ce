/*
 * Defines one public static final int per integer entry, keyed by field name. All but
 * selected_time_frame_position_default are constant expressions; that one is a blank final set in
 * the static initializer. The 29 values run from 2131361792 to 2131361820 with none skipped, each
 * one greater than the field declared before it.
 */
package app.resource;

public final class IntegerIds {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    public static final int design_snackbar_text_max_lines = 2131361798;
    public static final int design_tab_indicator_anim_duration_ms = 2131361799;
    public static final int google_play_services_version = 2131361800;
    public static final int hide_password_duration = 2131361801;
    /**
     * These five take 2131361802 to 2131361806 in alphabetical order of their suffixes.
     */
    public static final int main_tab_position_discussed = 2131361802;
    public static final int main_tab_position_highlights = 2131361803;
    public static final int main_tab_position_hot = 2131361804;
    public static final int main_tab_position_hottest = 2131361805;
    public static final int main_tab_position_new = 2131361806;
    public static final int mtrl_badge_max_character_count = 2131361807;
    public static final int mtrl_btn_anim_delay_ms = 2131361808;
    public static final int mtrl_btn_anim_duration_ms = 2131361809;
    public static final int mtrl_calendar_header_orientation = 2131361810;
    public static final int mtrl_calendar_selection_text_lines = 2131361811;
    public static final int mtrl_calendar_year_selector_span = 2131361812;
    public static final int mtrl_card_anim_delay_ms = 2131361813;
    public static final int mtrl_card_anim_duration_ms = 2131361814;
    public static final int mtrl_chip_anim_duration = 2131361815;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361816;
    /**
     * Blank final, so it is not a constant expression and cannot serve as a switch case label. Its
     * value, 2131361817 from the static block, fills the slot between 2131361816 above and
     * 2131361818 below.
     */
    public static final int selected_time_frame_position_default;
    public static final int show_password_duration = 2131361818;
    public static final int status_bar_notification_info_maxnum = 2131361819;
    public static final int transition_animation_duration = 2131361820;

    // Assigned at class init, so this is not inlined as a compile-time constant
    static {
        // Runs once at class initialization. Without this line the blank final stays unassigned
        // and the class does not compile.
        selected_time_frame_position_default = 2131361817;
    }
}
