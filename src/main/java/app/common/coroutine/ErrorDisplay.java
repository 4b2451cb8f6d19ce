/*
 * Turns integer error codes, plus an optional Bundle of extras, into feedback for the user: a
 * snackbar on an Activity, an empty-state type on an EmptyView, or a jump to a separate
 * full-screen Activity. handleFragmentError is the usual entry from a fragment. It routes to
 * showErrorState when the fragment's empty state is showing, and otherwise to showErrorSnackbar on
 * the hosting activity. Both routes read the "arg:error_message" key through getErrorMessage, and
 * the snackbar route also reads "arg:validation_fields". The class keeps no state, the last four
 * methods only forward to those three, and mapErrorCode stands apart as a pure lookup from small
 * long codes to int codes.
 */
package app.common.coroutine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.content.editor.EmptyViewFragment;
import app.core.EmptyStateListener;
import app.domain.model.JsonPayload;
import com.pelnono.apps.android.app.activity.MaintenanceActivity;
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import java.util.List;

/**
 * All members are static and the class holds no fields, so each call depends only on its arguments
 * and on the objects passed in.
 */
public class ErrorDisplay {

    /**
     * Maps the long codes 1 to 4 onto fixed int codes through an if-else chain rather than
     * arithmetic, so the outputs are not in input order: 1 gives 20480, 2 gives 20484, 3 gives
     * 20481 and 4 gives 20482.
     */
    public static int mapErrorCode(long code) {
        if (code == 1L) {
            return 20480;
        }else if (code == 2L) {
            return 20484;
        }else if (code == 3L) {
            return 20481;
        }else if (code == 4L) {
            return 20482;
        }

        // Every other input lands here, including 0, negatives and values above 4. The four
        // matched codes never produce 20483, so this result marks the fallback; for example,
        // mapErrorCode(7L) returns 20483.
        return 20483;
    }

    /**
     * Returns the text stored under "arg:error_message", or null when extras is null or the key is
     * absent, since Bundle.getString yields null for a missing key. Callers test the result with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    public static String getErrorMessage(Bundle extras) {
        return extras != null ? extras.getString("arg:error_message") : null;
    }

    /**
     * Shows feedback for code on the given activity, and exactly one branch of the switch runs per
     * call. Most cases show a plain snackbar built from a fixed string resource, and a few show a
     * snackbar with an action button. Codes 12 and 7 start a separate Activity instead. Codes 0,
     * 2, 4 and the default fall back to the extras message or a generic text. Only the login
     * branch reads jsonPayload, and only the validation group and the 0/2/4 group read extras.
     */
    public static void showErrorSnackbar(Activity activity, int code, Bundle extras, JsonPayload jsonPayload) {
        switch (code) {
            // The only snackbar whose action is built with ActivationRequiredClickListener; that
            // listener is constructed with the same activity the snackbar is shown on.
            case 61440:
                CoroutineUtils.showSnackbarWithAction(activity, 0, R.string.snackbar_account_activation_required,
                        R.string.snackbar_action_activate,
                        -256,
                        new ActivationRequiredClickListener(activity));
                break;

            case 61496:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_social_connection_validation));
                break;

            case 61493:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_registered_with_social_network));
                break;

            case 61457:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_create_social_connection_validation));
                break;

            case 61495:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_social_connection_already_linked));
                break;

            case 61502:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_category_not_found));
                break;

            case 61526:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_last_group));
                break;

            case 61454:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_comment_or_quote_empty));
                break;

            case 61452:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_comment_empty));
                break;

            case 61516:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_activities_not_updated));
                break;

            case 61449:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_access_user_activities));
                break;

            case 61450:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_create_report));
                break;

            // Two codes share one message through fall-through here, as in the 61455/61488,
            // 6/61472 and 61520/61534 pairs below. Adding another code to such a pair needs only a
            // new case label.
            case 61453:
            case 61505:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_comment_not_found));
                break;

            case 61455:
            case 61488:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_send_messages));
                break;

            case 61451:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_send_message_to_self));
                break;

            case 61514:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unliked_comment));
                break;

            case 61489:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_no_reason_provided));
                break;

            case 61464:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_already_reported_expired));
                break;
            case 61474:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_liked_comment));
                break;
            case 61486:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_keyword_not_authorized));
                break;
            case 61462:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_content_too_large_error));
                break;
            case 61467:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_incorrect_login));
                break;
            case 61511:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_type_incorrect));
                break;
            case 61491:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_other_reason_not_provided));
                break;
            case 61527:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_muted));
                break;
            case 61482:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_ignore_this_user));
                break;
            case 61479:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_message_not_sent));
                break;
            case 61519:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_banned));
                break;
            case 61480:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_muted_by_user));
                break;
            case 61465:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_facebook_authorize_token));
                break;
            case 61466:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_group_not_found));
                break;
            case 61475:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_keyword_maximum_number_of_keywords));
                break;
            case 61468:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_invalid_duplicate_url));
                break;
            case 61469:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_invalid_google_token));
                break;
            case 61501:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_subscription_not_found));
                break;
            case 61539:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_too_many_registrations));
                break;
            case 61542:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_warning_additional_info_moderated));
                break;
            case 61443:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_warning_additional_info_not_found));
                break;
            // Code 6 shares the internal-error text with 61472. In showErrorState code 6 maps to
            // INTERNAL_ERROR, so both paths agree for it.
            case 6:
            case 61472:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_internal_error));
                break;
            case 61477:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_message_flood));
                break;
            case 61522:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_email_update_failed));
                break;
            case 61537:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_password_update_failed));
                break;
            case 61524:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_user_ip_banned));
                break;
            case 61521:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_email_banned));
                break;
            case 61538:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_suspended));
                break;
            case 61528:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_not_activated));
                break;
            case 61523:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_exits));
                break;
            case 61499:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_start_date_in_past));
                break;
            case 61498:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_end_date_before_start_date));
                break;
            case 61500:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_subscribe_newsletter));
                break;
            case 61515:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_uploading_image));
                break;
            case 40976:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_no_location_selected));
                break;
            // A long fall-through group of validation codes that all use the field-message handler
            // below. The codes 40961, 40966, 40976 and 40980 are kept out of this group with their
            // own fixed texts, so moving one of them in would replace that text with the field
            // messages. 40975 sits here for the snackbar but maps to INTERNAL_ERROR in
            // showErrorState, so the two paths differ for it.
            case 15:
            case 40960:
            case 40962:
            case 40963:
            case 40964:
            case 40965:
            case 40967:
            case 40969:
            case 40970:
            case 40971:
            case 40972:
            case 40973:
            case 40974:
            case 40975:
            case 40977:
            case 40978:
            case 40981:
            case 40982:
            case 40983:
            case 40984:
            case 40985:
            case 40986:
            case 40987:
            case 40990:
            case 40991:
            case 40992:
            case 40993:
            case 40994:
            case 40995:
                // Records whether a field message was shown. The generic validation text then runs
                // only when extras is null, the key is missing or the list is empty.
                boolean success = false;
                // This error code could have several validation messages attached
                if (extras != null && extras.containsKey("arg:validation_fields")) {
                    // The list is read only after containsKey confirms the key, so the isEmpty
                    // check below is what handles a key that is present with an empty list.
                    List<String> validationFieldErrorMessages = extras.getStringArrayList("arg:validation_fields");
                    if (!validationFieldErrorMessages.isEmpty()) {
                        String snackbarMessage = "";

                        // At most two entries are shown. For example, ["Email invalid", "Name too
                        // short", "Phone missing"] gives the text "Email invalid\nName too short",
                        // and the third entry is dropped.
                        if (validationFieldErrorMessages.size() == 1) {
                            // If there's only one error message. Just use that message
                            snackbarMessage = validationFieldErrorMessages.get(0);
                        } else {
                            // If there's multiple error messages. Just use the first two
                            snackbarMessage = validationFieldErrorMessages.get(0) + "\n" + validationFieldErrorMessages.get(1);
                        }

                        // The composed text goes in as a raw String rather than a resource id,
                        // because it comes from the extras as given.
                        CoroutineUtils.showSnackbar(activity, 0, snackbarMessage);
                        success = true;
                    }
                }

                // If we haven't attached a validation message
                // Display unknown error message
                if (!success) {
                    CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_unknown_error));
                }

                break;
            case 61512:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_thread_update_not_found));
                break;
            case 61530:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_user_not_allowed_to_edit_this_comment));
                break;
            case 61529:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_user_not_allowed_to_comment));
                break;
            case 61484:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_modify_thread_update));
                break;
            case 61504:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_thread_comment_not_deleted));
                break;
            case 61503:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_comment_duplicate));
                break;
            case 61507:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_expired));
                break;
            case 61485:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_report_this_thread));
                break;
            case 61510:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_thread_not_found));
                break;
            case 40966:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_validation_email));
                break;
            case 40980:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_password));
                break;
            case 40961:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_validation_avatar));
                break;
            case 61520:
            case 61534:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_not_found));
                break;
            case 61533:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_user_not_followable));
                break;
            case 61481:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_not_allowed_to_add_information));
                break;
            case 61483:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_modify_information));
                break;

            case 61471:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString( R.string.snackbar_error_invalid_thread_type));
                break;

            case 3:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_emergency_mode_enabled));
                break;

            // These three codes share the login-required snackbar, and the same three map to
            // NOT_LOGGED_IN in showErrorState. Keep both lists in step so a fragment gets the
            // matching outcome whichever path handleFragmentError takes.
            case 5:
            case 61532:
            case 61535:
                // The click listener receives jsonPayload; this is the only place in the method
                // that passes it on.
                CoroutineUtils.showSnackbarWithAction(activity, 0, R.string.snackbar_authentication_required,
                        R.string.snackbar_action_log_in,
                        -256, new LoginRequiredClickListener(activity, jsonPayload));
                break;

            case 13:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_socket_timeout_error));
                break;

            case 8:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_network_error));
                break;

            case 11:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_server_error));
                break;
            // Codes 12 and 7 show no snackbar. Each starts its own Activity (MaintenanceActivity
            // or ObsoleteVersionActivity) from the current activity.
            case 12:
                MaintenanceActivity.start(activity);
                break;

            case 7:
                ObsoleteVersionActivity.start(activity);
                break;

            case 10:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_oauth_invalid_token));
                break;

            case 14:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unknown_host_error));
                break;

            case 9:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_network_or_server_unknown_error));
                break;

            // Codes 0, 2 and 4 prefer the text carried in extras. When extras is null or the
            // message is empty, they show the same generic text as the default branch.
            case 0:
            case 2:
            case 4:
                String errorMessage = getErrorMessage(extras);
                if (!TextUtils.isEmpty(errorMessage)) {
                    CoroutineUtils.showSnackbar(activity, 0, errorMessage);
                } else {
                    CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unknown));
                }
                break;

            // Any code without a case, for example 1 or 99, shows the generic unknown text without
            // reading extras, unlike 0, 2 and 4.
            default:
                CoroutineUtils.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unknown));
                break;
        }
    }

    /**
     * Sets the empty view's type for code instead of showing a snackbar, then either calls the
     * listener's retry or refreshes the hosting activity's options menu. emptyStateListener and
     * the view from getEmptyView are dereferenced before any check, so neither may be null.
     */
    public static void showErrorState(EmptyStateListener emptyStateListener, int code, Bundle extras, boolean retry) {
        // Stays null unless the listener is an EmptyViewFragment. Codes 12 and 7 and the menu
        // refresh at the end reach an Activity only through this field, so for other listener
        // types they do nothing.
        EmptyViewFragment fragment = null;
        if (emptyStateListener instanceof EmptyViewFragment) {
            fragment = (EmptyViewFragment) emptyStateListener;
        }

        // Fetched once before the switch; every setType call in the branches writes to this same
        // view.
        EmptyView emptyView = emptyStateListener.getEmptyView();
        switch (code) {
            case 6:
            case 40975:
                emptyView.setType(EmptyView.Type.INTERNAL_ERROR);
                break;

            case 5:
            case 61532:
            case 61535:
                emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
                break;

            case 61520:
            case 61534:
                emptyView.setType(EmptyView.Type.USER_NOT_FOUND);
                break;

            case 61486:
                emptyView.setType(EmptyView.Type.ERROR_NOT_AUTHORIZED);
                break;

            case 61509:
            case 61510:
                emptyView.setType(EmptyView.Type.THREAD_NOT_FOUND);
                break;

            // Codes 2 and 61478 let the listener choose the type through getEmptyType, and code 4
            // reapplies whatever getCurrentType reports. These three cases therefore depend on the
            // listener's own state rather than on a fixed type.
            case 2:
            case 61478:
                emptyView.setType(emptyStateListener.getEmptyType());
                break;

            case 4:
                emptyView.setType(emptyStateListener.getCurrentType());
                break;

            case 61538:
                emptyView.setType(EmptyView.Type.USER_SUSPENDED);
                break;

            case 61494:
                emptyView.setType(EmptyView.Type.RESET_USER_PASSWORD_HASH_INVALID);
                break;

            case 61461:
            case 61490:
            case 61497:
                emptyView.setType(EmptyView.Type.ERROR_ALREADY_REPORTED_FOR_THIS_REASON);
                break;

            case 61519:
                emptyView.setType(EmptyView.Type.USER_BANNED);
                break;
            case 61543:
                emptyView.setType(EmptyView.Type.WARNING_MERCHANT_MODERATION);
                break;

            case 61471:
                emptyView.setType(EmptyView.Type.INVALID_THREAD_TYPE);
                break;

            case 3:
                emptyView.setType(EmptyView.Type.EMERGENCY_MODE_ENABLED);
                break;

            // Codes 12 and 7 leave the view's type unchanged and start the matching Activity only
            // when a fragment is known. The retry or menu step after the switch still runs for
            // them.
            case 12:
                if (fragment != null) {
                    MaintenanceActivity.start(fragment.getActivity());
                }
                break;

            case 7:
                if (fragment != null) {
                    ObsoleteVersionActivity.start(fragment.getActivity());
                }
                break;

            case 13:
                emptyView.setType(EmptyView.Type.SOCKET_TIMEOUT_ERROR);
                break;

            case 14:
                emptyView.setType(EmptyView.Type.UNKNOWN_HOST_ERROR);
                break;

            case 11:
                emptyView.setType(EmptyView.Type.SERVER_ERROR);
                break;

            case 8:
                emptyView.setType(EmptyView.Type.NETWORK_ERROR);
                break;

            case 9:
                emptyView.setType(EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR);
                break;

            case 10:
                emptyView.setType(EmptyView.Type.OAUTH_INVALID_TOKEN);
                break;

            case 61441:
                emptyView.setType(EmptyView.Type.ACTIVATION_FAILED);
                break;

            case 61442:
                emptyView.setType(EmptyView.Type.ACTIVATION_TOKEN_INVALID);
                break;

            case 61485:
                emptyView.setType(EmptyView.Type.ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD);
                break;

            case 61453:
            case 61505:
                emptyView.setType(EmptyView.Type.COMMENT_NOT_FOUND);
                break;

            case 61531:
                emptyView.setType(EmptyView.Type.NOT_ALLOWED_TO_EDIT_THIS_THREAD);
                break;

            case 61476:
                emptyView.setType(EmptyView.Type.MERCHANT_NOT_FOUND);
                break;

            case 61508:
                emptyView.setType(EmptyView.Type.ERROR_THREAD_MUTEX);
                break;

            case 61502:
                emptyView.setType(EmptyView.Type.THREAD_GROUP_NOT_FOUND);
                break;

            // Unmatched codes, such as 0 or 61443, use the extras message when there is one, via
            // setTypeToUnknownWithMessage, and otherwise fall back to UNKNOWN_ERROR. Code 0 thus
            // shows the extras text here just as in the snackbar path.
            default:
                String errorMessage = getErrorMessage(extras);
                if (!TextUtils.isEmpty(errorMessage)) {
                    emptyView.setTypeToUnknownWithMessage(errorMessage);
                } else {
                    emptyView.setType(EmptyView.Type.UNKNOWN_ERROR);
                }
                break;
        }

        // call appropriate method if we need to retry
        if (retry) {
            // With retry set, onRetry runs only after the type has been set, and the menu refresh
            // is skipped.
            emptyStateListener.onRetry();
        } else if (fragment != null && fragment.isEmptyStateShown() && fragment.getActivity() != null) {
            // Without retry, supportInvalidateOptionsMenu makes the activity rebuild its menu.
            // This happens only when the listener is an EmptyViewFragment whose empty state is
            // showing and which has an activity.
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Chooses how a fragment shows an error: as an empty-view type with retry off when its empty
     * state is showing, otherwise as a snackbar on the hosting activity. The bound F extends
     * Fragment & EmptyStateListener lets one argument serve both roles.
     */
    public static  <F extends Fragment & EmptyStateListener>  void handleFragmentError(F fragment, int code, Bundle extras, JsonPayload jsonPayload) {
        EmptyStateListener emptyStateListener = (EmptyStateListener) fragment;
        // The empty-state check decides the path, so one code can produce two outcomes. For
        // example, 61538 gives USER_SUSPENDED in the view but the suspended-user snackbar
        // otherwise.
        if (emptyStateListener.isEmptyStateShown()) {
            showErrorState(emptyStateListener, code, extras, false);
        } else {
            // getActivity returns null for a fragment not attached to an activity; in that case
            // the snackbar is skipped and nothing is shown.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                ErrorDisplay.showErrorSnackbar(activity, code, extras, jsonPayload);
            }
        }
    }

    /** The list screens' name for showErrorState. */
    public static void showRetryError(EmptyStateListener emptyStateListener, int code, Bundle extras, boolean retry) {
        // Forwards every argument unchanged, so retry keeps its meaning: true calls onRetry after
        // the type is set.
        showErrorState(emptyStateListener, code, extras, retry);
    }

    /** The list screens' name for showErrorSnackbar. */
    public static void showActivityError(Activity activity, int code, Bundle extras, JsonPayload jsonPayload) {
        // Forwards unchanged, so every rule of showErrorSnackbar applies here, including the
        // Activity starts for codes 12 and 7.
        showErrorSnackbar(activity, code, extras, jsonPayload);
    }

    /** The list screens' names for handleFragmentError. */
    public static <F extends Fragment & EmptyStateListener> void showFragmentError(F fragment, int code, Bundle extras, JsonPayload jsonPayload) {
        // Forwards with the same type bound, so this behaves exactly like handleFragmentError.
        handleFragmentError(fragment, code, extras, jsonPayload);
    }

    /**
     * A second forwarder identical to showFragmentError. Both route through handleFragmentError,
     * so a change there alters all three names at once.
     */
    public static <F extends Fragment & EmptyStateListener> void showError(F fragment, int code, Bundle extras, JsonPayload jsonPayload) {
        handleFragmentError(fragment, code, extras, jsonPayload);
    }
}
