/*
 * Gathers layout resource ids in one class so the newer screens can name the layouts they inflate
 * from here. Most fields copy the R.layout field of the same name; the last two are set by a
 * static block instead. The class holds no other state and has no methods.
 */
package app.resource;

import com.belnerex.pelando.R;

/**
 * The layouts that the newer screens inflate. Each name is the R constant of the same name, so it can stand as a case label.
 */
public final class LayoutIds {
    /**
     * Each of these reads its value straight from R.layout, so it stays in step with the generated
     * ids whenever the resources are rebuilt.
     */
    public static final int activity_user_privacy_choices = R.layout.activity_user_privacy_choices;
    public static final int dialog_confirmation = R.layout.dialog_confirmation;
    public static final int fragment_mssu_login_reset_password_confirmation = R.layout.fragment_mssu_login_reset_password_confirmation;
    public static final int fragment_mssu_password_prompt_existing_account = R.layout.fragment_mssu_password_prompt_existing_account;
    public static final int fragment_mssu_signup_confirmation = R.layout.fragment_mssu_signup_confirmation;
    public static final int fragment_recycler_view = R.layout.fragment_recycler_view;
    public static final int fragment_user_privacy_choices_options = R.layout.fragment_user_privacy_choices_options;
    public static final int item_ad_banner_thread = R.layout.item_ad_banner_thread;
    public static final int item_app_rating_card = R.layout.item_app_rating_card;
    public static final int item_discussion_thread_card = R.layout.item_discussion_thread_card;
    public static final int item_feedback_thread_card = R.layout.item_feedback_thread_card;
    public static final int item_list_banner_icon_and_title = R.layout.item_list_banner_icon_and_title;
    public static final int item_list_banner_regular = R.layout.item_list_banner_regular;
    public static final int item_lorlaza_message = R.layout.item_lorlaza_message;
    public static final int item_popover = R.layout.item_popover;
    public static final int item_search_suggestions_section = R.layout.item_search_suggestions_section;
    public static final int item_search_suggestions_section_item = R.layout.item_search_suggestions_section_item;
    public static final int item_time_frame_bottom_sheet = R.layout.item_time_frame_bottom_sheet;
    public static final int item_time_frame_bottom_sheet_header = R.layout.item_time_frame_bottom_sheet_header;
    public static final int item_time_frame_selector = R.layout.item_time_frame_selector;
    public static final int item_user_privacy_choices_section = R.layout.item_user_privacy_choices_section;

    /**
     * These two are blank finals, so each must be assigned exactly once in the static block below.
     * They are not constant variables, so a switch cannot use them as case labels, and other
     * classes read them at run time.
     */
    public static final int fragment_lorlaza;
    public static final int fragment_search_history;

    // Assigned at class init, so these are not inlined as compile-time constants
    static {
        // This is a literal number, not an R reference, so it does not change when R is
        // regenerated.
        fragment_lorlaza = 2131558423;
        fragment_search_history = 2131558438;
    }
}
