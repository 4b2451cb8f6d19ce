/*
 * Click listener that keeps a context and URL and hands every click to
 * AboutSettingsFragment.openTermsLink, which opens the URL and reports the click handled.
 */
package app.preferences2;

import android.content.Context;

import androidx.preference.Preference;

public final class TermsOfUseClickListener implements Preference.OnPreferenceClickListener {

    public final Context context;
    public final String url;

    public TermsOfUseClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return AboutSettingsFragment.openTermsLink(context, url, preference);
    }
}
