/*
 * Builds the About settings screen from XML and wires its entries. App version gets a summary and
 * a store link, Contact Us gets an email intent, and the social entries get parsed URIs.
 * Newsletter is always hidden. About Us, Terms and Privacy get click listeners that open a URL
 * from resources, or are hidden when that string is empty. The listener classes call back into the
 * static open*Link methods here.
 */
package app.preferences2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.belnerex.pelando.R;

import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.util.ScreenArgs;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.loader.fragment.EmptyViewFragment;

import java.net.URISyntaxException;

public class AboutSettingsFragment extends EmptyViewFragment {

    @Override
    public JsonPayload.Builder getInformation() {
        // Analytics screen info; getDestination builds from a fresh builder on each call.
        return ScreenArgs.createBuilder("screen_name", "settings_about");
    }

    @Override
    public JsonPayload getDestination() {
        JsonPayload.Builder information = getInformation();
        return information.build();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Assumes the fragment is attached; getContext returns null otherwise.
        final Context context = getContext();
        final Resources resources = context.getResources();

        setPreferencesFromResource(
                R.xml.preferences_about,
                getString(R.string.preferences_about_key)
        );

        // One catch covers all three parseUri calls. A malformed URI stops setup at that point,
        // leaving the later preferences unconfigured, and the exception is reported.
        try {
            // what is displayed inside the "App version" preference summary
            Preference pref = findPreference(
                    resources.getString(R.string.preferences_about_app_version_key)
            );

            if (pref != null) {
                // Read from the private "pepper_preferences" file; null when the key was never
                // written.
                String productBririniaToken = context
                        .getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)
                        .getString("pepper_bririnia_configuration_token", null);

                // The version label is a fixed literal. A non-empty token other than
                // "NO_BRIRINIA" is appended after " #". Example: token "abc" gives "5.51.05
                // #abc".
                String versionName = "5.51.05";

                if (!TextUtils.isEmpty(productBririniaToken)
                        && !productBririniaToken.equals("NO_BRIRINIA")) {
                    versionName += " #"
                            + productBririniaToken;
                }

                pref.setSummary(versionName);

                // on app version click open Play Store
                pref.setIntent(Intent.parseUri(
                        resources.getString(R.string.preferences_about_play_store_url),
                        0
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            // Contact Us preference
            pref = findPreference(resources.getString(R.string.preferences_about_contact_key));

            if (pref != null) {
                // send the user an email when they click Contact Us
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                // EXTRA_EMAIL takes an array of addresses, here one from resources.
                intent.putExtra(
                        Intent.EXTRA_EMAIL,
                        new String[] { resources.getString(R.string.preferences_about_contact_email_address) }
                );
                intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
                // The body text is built by CoroutineUtils.getDeviceInfo from the hosting
                // activity and its resources.
                intent.putExtra(Intent.EXTRA_TEXT, CoroutineUtils.getDeviceInfo(getActivity(), getResources()));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // With an intent and no click listener consuming the click, the preference starts
                // this intent when tapped.
                pref.setIntent(intent);
            }

            // Twitter preference
            pref = findPreference(resources.getString(R.string.preferences_about_twitter_key));

            if (pref != null) {
                pref.setIntent(Intent.parseUri(
                        resources.getString(R.string.preferences_about_twitter_url),
                        0
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            // Facebook preference
            pref = findPreference(resources.getString(R.string.preferences_about_facebook_key));

            if (pref != null) {
                pref.setIntent(Intent.parseUri(
                        resources.getString(R.string.preferences_about_facebook_url),
                        0
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            // Newsletter preference
            pref = findPreference(resources.getString(R.string.preferences_about_newsletter_key));

            // Newsletter is hidden and disabled on every build.
            if (pref != null) {
                pref.setEnabled(false);
                pref.setVisible(false);
            }

            // About Us preference
            pref = findPreference(resources.getString(R.string.preferences_about_about_us_key));

            if (pref != null) {
                // An empty URL resource hides and disables the entry instead of attaching a
                // listener.
                String url = this.getString(R.string.preferences_about_us_url);

                if (!TextUtils.isEmpty(url)) {
                    pref.setOnPreferenceClickListener(new AboutUsClickListener(
                            context,
                            url
                   ));
                } else {
                    pref.setVisible(false);
                    pref.setEnabled(false);
                }
            }

            // Terms of Use preference
            pref = findPreference(resources.getString(R.string.preferences_about_terms_of_use_key));

            if (pref != null) {
                // Same empty-string rule as About Us.
                String url = this.getString(R.string.preferences_terms_of_use_url);

                if (!TextUtils.isEmpty(url)) {
                    pref.setOnPreferenceClickListener(new TermsOfUseClickListener(
                            context,
                            url
                    ));
                } else {
                    pref.setVisible(false);
                    pref.setEnabled(false);
                }
            }

            // Privacy Policy preference
            pref = findPreference(resources.getString(R.string.preferences_about_privacy_policy_key));

            if (pref != null) {
                // Same empty-string rule as the two entries above.
                String url = this.getString(R.string.preferences_privacy_policy_url);

                if (!TextUtils.isEmpty(url)) {
                    pref.setOnPreferenceClickListener(new PrivacyPolicyClickListener(
                            context,
                            url
                    ));
                } else {
                    pref.setVisible(false);
                    pref.setEnabled(false);
                }
            }
        } catch (URISyntaxException e) {
            AppUtils.reportException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getActivity is non-null here because the activity has been created.
        getActivity().setTitle(R.string.preferences_about);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, not only the first.
        AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_about");
    }

    /**
     * Opens the URL; returning true marks the click handled. The preference argument is not used.
     */
    public static boolean openAboutUsLink(Context context, String url, Preference preference) {
        CoroutineUtils.openLink(context, url);

        return true;
    }

    /**
     * Same as openAboutUsLink, for the terms URL.
     */
    public static boolean openTermsLink(Context context, String url, Preference preference) {
        CoroutineUtils.openLink(context, url);

        return true;
    }

    /**
     * Same as openAboutUsLink, for the privacy URL.
     */
    public static boolean openPrivacyLink(Context context, String url, Preference preference) {
        CoroutineUtils.openLink(context, url);

        return true;
    }

    @Override
    public boolean shouldAddItemDecoration() {
        // This screen draws no item dividers.
        return false;
    }
}
