/*
 * Reads user settings from the app's default SharedPreferences, obtained through
 * PreferenceManager. Most keys are looked up from string resources at each call, so code and
 * resources share the same key names. Defaults are fixed here except the NSFW default, which comes
 * from a bool resource read once in the constructor. Writes go through SettingsPreferencesEditor,
 * which stages long values and applies them.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.belnerex.pelando.R;

public class SettingsPreferences {

    /**
     * The string "1", built from the int 1.
     */
    public static final String ONE = String.valueOf(1);
    public final boolean showNsfwByDefault;
    public final SharedPreferences preferences;

    public SettingsPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read once per instance, so a resource value that differs under another configuration is
        // not picked up until a new instance is made.
        showNsfwByDefault = context.getResources().getBoolean(R.bool.show_nsfw_images_by_default);
    }

    public SettingsPreferencesEditor edit() {
        return new SettingsPreferencesEditor(preferences);
    }

    public static class SettingsPreferencesEditor {

        public final SharedPreferences.Editor editor;

        @SuppressLint("CommitPrefEdits")
        public SettingsPreferencesEditor(SharedPreferences preferences) {
            editor = preferences.edit();
        }

        /**
         * Takes any key and stages a long value, returning this so several puts can be chained
         * before apply().
         */
        public SettingsPreferencesEditor put(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public void apply() {
            // Writes asynchronously after updating the in-memory values, and reports no failure.
            editor.apply();
        }
    }

    /**
     * The stored string names an integer resource, and getIdentifier looks that name up in this
     * package. It returns 0 when no such resource exists, so the method falls back to 1. For
     * example, a stored name with no matching integer resource gives 1.
     */
    public int getStartTab(Context context) {
        Resources res = context.getResources();
        String startTab = preferences.getString(
            res.getString(R.string.preferences_application_start_tab_key),
            res.getString(R.string.preferences_application_start_tab_value_default));

        int resourceId = res.getIdentifier(startTab, "integer", context.getPackageName());
        if (resourceId > 0) {
            return res.getInteger(resourceId);
        }

        return 1;
    }

    public boolean includeExpiredDeals(Context context) {
        // The expired and local filters all default to true when the user has never set them.
        return preferences.getBoolean(context.getString(R.string.preferences_application_include_expired_deals_key), true);
    }

    public boolean includeExpiredDiscussions(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_application_include_expired_discussions_key), true);
    }

    public boolean includeLocalDeals(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_application_include_local_deals_key), true);
    }

    /**
     * @return The stored location filter, or null when local deals are not included.
     */
    public String getLocationFilter(Context context) {
        // Returns null both when local deals are switched off and when no filter was ever stored,
        // since the default is null.
        if (includeLocalDeals(context)) {
            return preferences.getString(context.getString(R.string.preferences_application_location_filter_key), null);
        }

        return null;
    }

    public boolean isNotificationLightEnabled(Context context) {
        // Light and vibrate default to false when unset.
        return preferences.getBoolean(context.getString(R.string.preferences_android_notifications_notification_light_key), false);
    }

    public String getNotificationRingtone(Context context) {
        return preferences.getString(context.getString(R.string.preferences_android_notifications_ringtone_key), "");
    }

    public boolean showNsfwImages(Context context) {
        // Falls back to the resource default read in the constructor, not a fixed value.
        return preferences.getBoolean(context.getString(R.string.preferences_application_show_nsfw_images_key), showNsfwByDefault);
    }

    public boolean isVibrateEnabled(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_android_notifications_vibrate_key), false);
    }

    /**
     * The night mode that the user chose ("1" off, "2" on, as the settings screens store it), or
     * follow-system while none is stored.
     */
    public int getApplicationDefaultNightMode() {
        // The value is stored as a string and parsed here, so "2" gives 2 and the default "-1"
        // gives -1. A stored string that is not a number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(preferences.getString("application_default_night_mode", "-1"));
    }
}
