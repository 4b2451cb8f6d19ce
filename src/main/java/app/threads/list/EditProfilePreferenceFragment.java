/*
 * Preference screen, loaded from XML, that links to account settings, email change, password
 * change and muted users. Each entry gets an icon and an intent. The email and password entries
 * are enabled only when the stored account capabilities allow it and the account is not read-only.
 * A click on account settings is logged as an analytics event and then left to the preference's
 * own handling.
 */
package app.threads.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity;
import com.pelnono.apps.android.app.activity.EditUserAccountInfoActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload;
import app.loader.fragment.EmptyViewFragment;
import app.util.ScreenArgs;

public class EditProfilePreferenceFragment extends EmptyViewFragment {

    @Override
    public boolean shouldAddItemDecoration() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setBackgroundResource(R.color.edit_user_profile_background);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_edit_profile);

        Context context = getContext();

        // Account settings gets an intent only when an account id is found; with -1 this code sets
        // no intent and only the click listener runs.
        Preference preference = findPreference(getString(R.string.preferences_edit_profile_account_settings_key));
        preference.setIcon(CoroutineUtils.loadDrawable(context, R.drawable.ic_account_settings_24dp));

        long userId = AppUtils.getAccountIdOrMinusOne(context);
        if (userId != -1) {
            Intent intent = AdvancedUserProfileEditionActivity.createIntent(context, userId);
            preference.setIntent(intent);
        }

        preference.setOnPreferenceClickListener(this::onAccountSettingsClick);

        boolean canChangeEmail = false;
        boolean canChangePassword = false;
        try {
            // The capability array is read by position: 0 allows an email change, 1 a password
            // change, and 2 marks the account read-only, which overrides the first two.
            boolean[] capabilities = AppUtils.getAccountCapabilities(context);
            canChangeEmail = capabilities[0];
            canChangePassword = capabilities[1];

            boolean readOnly = capabilities[2];

            if (readOnly) {
                canChangeEmail = false;
                canChangePassword = false;
            }
        } catch (AccountUtils.NoAuthAccountFoundException e) {
            // no account: both options stay disabled
        }

        preference = findPreference(getString(R.string.preferences_edit_profile_change_email_key));
        Drawable icon = CoroutineUtils.loadDrawable(context, R.drawable.ic_envelope_24dp);

        // Tinting runs only on a loaded drawable; a null icon is still passed to setIcon, which
        // leaves the entry without one.
        if (icon != null) {
            CoroutineUtils.tintDrawableRes(context, icon, R.color.preference_screen_icon, true);
        }

        preference.setIcon(icon);

        preference.setIntent(EditUserAccountInfoActivity.createEditIntent(context, 57344));

        preference.setEnabled(canChangeEmail);

        preference = findPreference(getString(R.string.preferences_edit_profile_change_password_key));
        icon = CoroutineUtils.loadDrawable(context, R.drawable.ic_lock_24dp);

        if (icon != null) {
            CoroutineUtils.tintDrawableRes(context, icon, R.color.preference_screen_icon, true);
        }

        preference.setIcon(icon);

        // Unlike the email entry, the password intent is built here, with its edit type put
        // straight into the extra.
        Intent changePasswordIntent = new Intent(context, EditUserAccountInfoActivity.class);
        changePasswordIntent.putExtra("com.belnerex.pelando.extra:edit_type", 57345);
        preference.setIntent(changePasswordIntent);

        preference.setEnabled(canChangePassword);

        preference = findPreference(getString(R.string.preferences_edit_profile_muted_users_key));
        icon = CoroutineUtils.loadDrawable(context, R.drawable.ic_muted_users_settings_24dp);

        if (icon != null) {
            CoroutineUtils.tintDrawableRes(context, icon, R.color.preference_screen_icon, true);
        }

        preference.setIcon(icon);

        preference.setIntent(MutedUsersActivity.createIntent(context));
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.payload("screen_name", "settings_profile");
    }

    @Override
    public JsonPayload getDestination() {
        // The destination payload is built fresh from getInformation on each call, so it holds the
        // same screen info.
        return getInformation().build();
    }

    /**
     * Returning false leaves the click unconsumed, so after the event is logged the preference
     * still launches the intent set on it.
     */
    public boolean onAccountSettingsClick(Preference preference) {
        AnalyticsEvents.logEvent(requireContext(), "open_settings_account", null);
        return false;
    }
}
