/*
 * Holds the string resource ids of R.string under the same names and values, one public static
 * final int per string, with no methods and no other state. If an R.string field is a compile-time
 * constant, javac copies its number into every caller of this class, so a caller sees a changed id
 * only once it is rebuilt; if not, the field is set once when this class is initialised.
 */
package app.resource;

import com.belnerex.pelando.R;

/**
 * The strings that the newer screens show. Each name is the R constant of the same name, so it can stand as a case label.
 */
public final class StringResources {
    /**
     * Entries are kept in ASCII order of their names, with '_' sorting before letters, so a new
     * one goes where its name falls.
     */
    public static final int app_rating_negative_feeling = R.string.app_rating_negative_feeling;
    public static final int app_rating_no_thanks = R.string.app_rating_no_thanks;
    public static final int app_rating_not_really = R.string.app_rating_not_really;
    public static final int app_rating_positive_feeling = R.string.app_rating_positive_feeling;
    public static final int app_rating_request_feeling = R.string.app_rating_request_feeling;
    public static final int app_rating_sure = R.string.app_rating_sure;
    public static final int app_rating_yes = R.string.app_rating_yes;
    /**
     * Like every field here this is only an int id; the text behind it is read through a Context's
     * resources, for example with getString(id).
     */
    public static final int banner_ad_unit_id_threads = R.string.banner_ad_unit_id_threads;
    /**
     * Because of the name order, the empty_ ids fall into three runs by prefix (button,
     * description, title) rather than being grouped by screen.
     */
    public static final int empty_button_go_back = R.string.empty_button_go_back;
    public static final int empty_button_refresh = R.string.empty_button_refresh;
    public static final int empty_button_retry = R.string.empty_button_retry;
    public static final int empty_description_cleared = R.string.empty_description_cleared;
    public static final int empty_description_no_content = R.string.empty_description_no_content;
    public static final int empty_description_search_suggestions = R.string.empty_description_search_suggestions;
    public static final int empty_description_unknown_error = R.string.empty_description_unknown_error;
    public static final int empty_title_cleared = R.string.empty_title_cleared;
    public static final int empty_title_logged_out = R.string.empty_title_logged_out;
    public static final int empty_title_search_suggestions = R.string.empty_title_search_suggestions;
    /**
     * Here choice_ sorts before choices_, which is why these two stand in this order.
     */
    public static final int fragment_user_privacy_choice_options_description = R.string.fragment_user_privacy_choice_options_description;
    public static final int fragment_user_privacy_choices_options_title = R.string.fragment_user_privacy_choices_options_title;
    public static final int hottest_deals_days_all_time = R.string.hottest_deals_days_all_time;
    public static final int hottest_deals_days_day = R.string.hottest_deals_days_day;
    public static final int hottest_deals_days_month = R.string.hottest_deals_days_month;
    public static final int hottest_deals_days_week = R.string.hottest_deals_days_week;
    public static final int menu_subscribe = R.string.menu_subscribe;
    public static final int menu_unsubscribe = R.string.menu_unsubscribe;
    /**
     * Each _login id in this run has a _signup twin right after it, three pairs in all.
     */
    public static final int mssu_start_button_email_login = R.string.mssu_start_button_email_login;
    public static final int mssu_start_button_email_signup = R.string.mssu_start_button_email_signup;
    public static final int mssu_start_button_switch_between_login_and_signup_login = R.string.mssu_start_button_switch_between_login_and_signup_login;
    public static final int mssu_start_button_switch_between_login_and_signup_signup = R.string.mssu_start_button_switch_between_login_and_signup_signup;
    public static final int mssu_start_text_title_login = R.string.mssu_start_text_title_login;
    public static final int mssu_start_text_title_signup = R.string.mssu_start_text_title_signup;
    public static final int popover_email_validation_description = R.string.popover_email_validation_description;
    public static final int popover_email_validation_title = R.string.popover_email_validation_title;
    public static final int preferences_privacy_policy_url = R.string.preferences_privacy_policy_url;
    /**
     * The snackbar_ ids sort as account, action, authentication, error and pinned, so a new
     * snackbar string goes into the run that matches its prefix.
     */
    public static final int snackbar_account_activation_required = R.string.snackbar_account_activation_required;
    public static final int snackbar_action_activate = R.string.snackbar_action_activate;
    public static final int snackbar_action_log_in = R.string.snackbar_action_log_in;
    public static final int snackbar_action_undo = R.string.snackbar_action_undo;
    public static final int snackbar_authentication_required = R.string.snackbar_authentication_required;
    public static final int snackbar_error_emergency_mode_enabled = R.string.snackbar_error_emergency_mode_enabled;
    public static final int snackbar_error_oauth_invalid_token = R.string.snackbar_error_oauth_invalid_token;
    public static final int snackbar_error_user_banned = R.string.snackbar_error_user_banned;
    public static final int snackbar_error_user_deleted = R.string.snackbar_error_user_deleted;
    public static final int snackbar_error_user_suspended = R.string.snackbar_error_user_suspended;
    public static final int snackbar_pinned_deal_hidden = R.string.snackbar_pinned_deal_hidden;
    public static final int snackbar_pinned_discussion_hidden = R.string.snackbar_pinned_discussion_hidden;
    public static final int snackbar_pinned_feedback_hidden = R.string.snackbar_pinned_feedback_hidden;
    /**
     * The thread_ ids come last except for time_today, which sorts after them.
     */
    public static final int thread_deleted = R.string.thread_deleted;
    public static final int thread_expired = R.string.thread_expired;
    public static final int thread_hide_pinned = R.string.thread_hide_pinned;
    public static final int thread_moderated = R.string.thread_moderated;
    public static final int thread_time_validity_status_separator = R.string.thread_time_validity_status_separator;
    public static final int thread_update_pending = R.string.thread_update_pending;
    public static final int time_today = R.string.time_today;
}
