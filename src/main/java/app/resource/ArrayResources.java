/*
 * Maps names to fixed int values, one public static final field per name, each value distinct and
 * ascending in declaration order. Fields set in their declarations are compile-time constants. The
 * blank finals get their values from the static block when the class initializes.
 */
package app.resource;

public final class ArrayResources {
    public static final int deal_types = 2130903041;
    public static final int edit_user_profile_account_settings_titles = 2130903046;
    public static final int fragment_mssu_button_auto_size_preset_sizes = 2130903047;
    public static final int fragment_mssu_text_title_auto_size_preset_sizes = 2130903048;
    public static final int hottest_deals_days = 2130903049;
    public static final int main_tab_deal_threads_order_by = 2130903050;
    /**
     * Blank final set to 2130903051 in the static block, between its declared neighbours
     * 2130903050 and 2130903052. As a non-constant it cannot be a switch case label.
     */
    public static final int main_tab_deal_threads_start_tab_values;
    public static final int preferences_application_default_night_mode_entries = 2130903052;
    public static final int preferences_application_start_tab_position_entries = 2130903053;
    public static final int preferences_synchronization_max_days_entries = 2130903055;
    public static final int report_comment_reason_descriptions = 2130903057;
    public static final int report_comment_reason_titles = 2130903058;
    public static final int report_thread_reason_descriptions = 2130903059;
    public static final int report_thread_reason_titles = 2130903060;
    public static final int select_image_dialog_items = 2130903061;
    public static final int select_image_dialog_items_with_remove_option = 2130903062;
    public static final int select_image_dialog_items_with_url_option = 2130903063;
    /**
     * Set to 2130903064 below, the value just before tab_titles_discussion_threads at 2130903065.
     */
    public static final int tab_titles_deal_threads;
    public static final int tab_titles_discussion_threads = 2130903065;
    public static final int tab_titles_event_deal_threads = 2130903066;
    public static final int tab_titles_feedback_threads = 2130903067;
    public static final int tab_titles_group_deal_threads;
    public static final int tab_titles_group_discussion_threads;
    public static final int tab_titles_merchant_threads;
    public static final int tab_titles_pepper_notifications = 2130903071;
    public static final int tab_titles_pepper_notifications_without_lorlaza = 2130903072;
    public static final int tab_titles_search_results = 2130903073;
    public static final int tab_titles_user_profile = 2130903074;

    static {
        // Runs once at class initialization and must assign every blank final above exactly once,
        // or compilation fails. The order of the lines here does not change any value.
        main_tab_deal_threads_start_tab_values = 2130903051;
        tab_titles_deal_threads = 2130903064;
        tab_titles_group_deal_threads = 2130903068;
        tab_titles_group_discussion_threads = 2130903069;
        tab_titles_merchant_threads = 2130903070;
    }
}
