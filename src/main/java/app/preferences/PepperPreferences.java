/*
 * Caches sync state in the private "pepper_preferences" file: configuration tokens, two of them
 * with dates, plus unread and unseen counts. Getters read the file directly, returning null for
 * absent tokens and 0 for absent counts and dates. Writes go through PepperPreferencesEditor,
 * whose chained methods stage changes on one Editor that the caller applies through the public
 * field. clear wipes the whole file at once.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PepperPreferences {

    public final SharedPreferences preferences;

    public PepperPreferences(Context context) {
        preferences = context.getSharedPreferences("pepper_preferences", 0);
    }

    public PepperPreferencesEditor edit() {
        return new PepperPreferencesEditor(preferences);
    }

    /**
     * Drops every token, count and date, so the next sync fetches the configurations again.
     */
    public void clear() {
        // Editor.clear drops every key in this file, including keys this class never names. No
        // puts follow, so the file ends up empty after apply.
        preferences.edit().clear().apply();
    }

    public static class PepperPreferencesEditor {

        public final SharedPreferences.Editor editor;

        @SuppressLint("CommitPrefEdits")
        public PepperPreferencesEditor(SharedPreferences preferences) {
            editor = preferences.edit();
        }

        /**
         * Removes the token and its date together, so afterwards getConfigurationToken reads null
         * and getConfigurationTokenDate reads 0, never one without the other.
         */
        public PepperPreferencesEditor clearConfigurationToken() {
            editor
                .remove(KEY_PEPPER_CONFIGURATION_TOKEN)
                .remove(KEY_PEPPER_CONFIGURATION_TOKEN_DATE);
            return this;
        }

        /**
         * Stages the token and its date as a pair under the main token keys. The date is a long
         * whose meaning comes from the caller.
         */
        public PepperPreferencesEditor setConfigurationToken(String token, long date) {
            editor
                .putString(KEY_PEPPER_CONFIGURATION_TOKEN, token)
                .putLong(KEY_PEPPER_CONFIGURATION_TOKEN_DATE, date);
            return this;
        }

        /**
         * Uses its own token and date keys, separate from the main configuration token, so setting
         * one pair leaves the other untouched.
         */
        public PepperPreferencesEditor setCountryConfigurationToken(String token, long date) {
            editor
                .putString(KEY_PEPPER_COUNTRY_CONFIGURATION_TOKEN, token)
                .putLong(KEY_PEPPER_COUNTRY_CONFIGURATION_TOKEN_DATE, date);
            return this;
        }

        /**
         * Only stages the count. getLorlazaNewsletterUnreadCount sees it only after the caller
         * applies the editor.
         */
        public PepperPreferencesEditor setLorlazaNewsletterUnreadCount(int unreadCount) {
            editor.putInt(KEY_PEPPER_LORLAZA_NEWSLETTER_UNREAD_COUNT, unreadCount);
            return this;
        }
    }

    /**
     * Token getters return null when the key was never stored or after clear().
     */
    public String getBadgeConfigurationToken() {
        return preferences.getString(KEY_PEPPER_BADGE_CONFIGURATION_TOKEN, null);
    }

    public String getConfigurationToken() {
        return preferences.getString(KEY_PEPPER_CONFIGURATION_TOKEN, null);
    }

    public long getConfigurationTokenDate() {
        // Returns 0 when no date is stored, which is also the state after clearConfigurationToken
        // or clear().
        return preferences.getLong(KEY_PEPPER_CONFIGURATION_TOKEN_DATE, 0);
    }

    public int getMessageUnseenCount() {
        // Count getters default to 0 when nothing is stored.
        return preferences.getInt(KEY_PEPPER_MESSAGE_UNSEEN_COUNT, 0);
    }

    public String getCountryConfigurationToken() {
        return preferences.getString(KEY_PEPPER_COUNTRY_CONFIGURATION_TOKEN, null);
    }

    public int getLorlazaNewsletterUnreadCount() {
        return preferences.getInt(KEY_PEPPER_LORLAZA_NEWSLETTER_UNREAD_COUNT, 0);
    }

    public String getEventConfigurationToken() {
        return preferences.getString(KEY_PEPPER_EVENT_CONFIGURATION_TOKEN, null);
    }

    public String getLocationConfigurationToken() {
        return preferences.getString(KEY_PEPPER_LOCATION_CONFIGURATION_TOKEN, null);
    }

    public String getBririniaConfigurationToken() {
        return preferences.getString(KEY_PEPPER_BRIRINIA_CONFIGURATION_TOKEN, null);
    }

    public String getSmileysConfigurationToken() {
        return preferences.getString(KEY_PEPPER_SMILEYS_CONFIGURATION_TOKEN, null);
    }

    public int getActivityUnreadCount() {
        return preferences.getInt(KEY_PEPPER_ACTIVITY_UNREAD_COUNT, 0);
    }

    public int getAlertUnreadCount() {
        return preferences.getInt(KEY_PEPPER_ALERT_UNREAD_COUNT, 0);
    }

    public int getActivityUnseenCount() {
        return preferences.getInt(KEY_PEPPER_ACTIVITY_UNSEEN_COUNT, 0);
    }

    /**
     * These strings are the names held on disk. Renaming one leaves data stored under the old name
     * unread.
     */
    private static final String KEY_PEPPER_ACTIVITY_UNREAD_COUNT = "pepper_activity_unread_count";
    private static final String KEY_PEPPER_ACTIVITY_UNSEEN_COUNT = "pepper_activity_unseen_count";
    private static final String KEY_PEPPER_ALERT_UNREAD_COUNT = "pepper_alert_unread_count";
    private static final String KEY_PEPPER_COUNTRY_CONFIGURATION_TOKEN = "pepper_country_configuration_token";
    private static final String KEY_PEPPER_COUNTRY_CONFIGURATION_TOKEN_DATE = "pepper_country_configuration_token_date";
    private static final String KEY_PEPPER_LORLAZA_NEWSLETTER_UNREAD_COUNT = "pepper_lorlaza_newsletter_unread_count";
    private static final String KEY_PEPPER_BADGE_CONFIGURATION_TOKEN = "pepper_badge_configuration_token";
    private static final String KEY_PEPPER_CONFIGURATION_TOKEN = "pepper_configuration_token";
    private static final String KEY_PEPPER_CONFIGURATION_TOKEN_DATE = "pepper_configuration_token_date";
    private static final String KEY_PEPPER_EVENT_CONFIGURATION_TOKEN = "pepper_event_configuration_token";
    private static final String KEY_PEPPER_LOCATION_CONFIGURATION_TOKEN = "pepper_location_configuration_token";
    private static final String KEY_PEPPER_BRIRINIA_CONFIGURATION_TOKEN = "pepper_bririnia_configuration_token";
    private static final String KEY_PEPPER_MESSAGE_UNSEEN_COUNT = "pepper_message_unseen_count";
    private static final String KEY_PEPPER_SMILEYS_CONFIGURATION_TOKEN = "pepper_smileys_configuration_token";
}
