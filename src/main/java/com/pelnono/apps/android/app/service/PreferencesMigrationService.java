/*
 * Runs once-per-upgrade migrations of stored settings as background work, started through
 * enqueueWork. onHandleWork reads the stored schema version and runs, in ascending order, each
 * step whose threshold is above it. The steps rename keys, copy values under new names and delete
 * obsolete keys across the default preferences and several named preference files. The steps share
 * one local version counter that each block raises, so a device several versions behind passes
 * through every later block in one run. The target version is stored only after all steps have
 * been queued.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belnerex.pelando.R;

import app.preferences.SettingsPreferences;

import androidx.core.app.JobIntentService;

/**
 * Steps are ordered by threshold and must stay so, because later blocks assume the renames of
 * earlier ones have been done.
 */
public class PreferencesMigrationService extends JobIntentService {

    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 11;

    /**
     * Enqueues work in this service.
     *
     * @param context Context for enqueueing work.
     */
    public static void enqueueWork(Context context) {
        // The job ID must stay the same for every enqueue of this class. The intent carries no
        // extras, and onHandleWork does not read it.
        JobIntentService.enqueueWork(context, PreferencesMigrationService.class, JOB_ID, new Intent(context, PreferencesMigrationService.class));
    }

    @Override
    public void onHandleWork(Intent intent) {
        SettingsPreferences settingsPreferences = new SettingsPreferences(this);
        // A missing key reads as 0, so a fresh install runs every step. For example, step 1 then
        // writes the defaults -1 and 0 for the group keys.
        int oldPreferencesVersion = settingsPreferences.preferences.getInt("preferences_version", 0);
        // This value is written at the end whatever the starting version was, so it must be raised
        // together with any new step.
        int newPreferencesVersion = 18;

        // Each block tests with < and then raises the local counter, so a stored 2 skips the first
        // two blocks and continues from the third.
        if (oldPreferencesVersion < 1) {
            SharedPreferences androidPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The start tab is migrated only when the new key is absent and the old one exists, so
            // a value already saved under the new key is never overwritten.
            if (!androidPreferences.contains("application_start_tab") && androidPreferences.contains("application_start_tab_position")) {
                try {
                    // The old position was stored as a string. A non-numeric value throws
                    // NumberFormatException, which is swallowed, so no tab is written but the old
                    // key is still removed below.
                    int oldTabValuePosition = Integer.parseInt(androidPreferences.getString("application_start_tab_position", "0"));
                    // The position shifts up by one, and index 0 of the values array can never be
                    // chosen. For example, old "2" becomes 3 and is written only if the array has
                    // at least 4 entries; old "-1" becomes 0 and is rejected.
                    int newTabValuePosition = oldTabValuePosition + 1;
                    String[] values = getResources().getStringArray(R.array.compat_v1_preferences_application_start_tab_position_values);
                    if (newTabValuePosition > 0 && newTabValuePosition < values.length) {
                        androidPreferences.edit().putString("application_start_tab", values[newTabValuePosition]).apply();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            // The old key is removed whether or not the migration above wrote anything.
            androidPreferences.edit().remove("application_start_tab_position").apply();

            SharedPreferences currentPreferences = getSharedPreferences("application_preferences", MODE_PRIVATE);
            // Each topic value is copied under its group name, and the topic key is removed in the
            // same atomic apply. Missing values fall back to -1, 0 and null; a null string given
            // to putString acts as a removal, so the group title stays absent.
            currentPreferences.edit()
                .putLong("hottest_selected_group_id", currentPreferences.getLong("hottest_selected_topic_id", -1))
                .putInt("hottest_selected_group_position", currentPreferences.getInt("hottest_selected_topic_position", 0))
                .putString("hottest_selected_group_title", currentPreferences.getString("hottest_selected_topic_title", null))
                .remove("hottest_selected_topic_id")
                .remove("hottest_selected_topic_position")
                .remove("hottest_selected_topic_title")
                .apply();

            oldPreferencesVersion = 1;
        }

        if (oldPreferencesVersion < 2) {
            SharedPreferences androidPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // If the old key is absent, the new key is written as true.
            androidPreferences.edit()
                .putBoolean(
                    "synchronization_sync_deal_groups_next_time",
                    androidPreferences.getBoolean("synchronization_sync_groups_next_time", true)
                )
                .remove("synchronization_sync_groups_next_time")
                .apply();
            oldPreferencesVersion = 2;
        }

        if (oldPreferencesVersion < 3) {
            SharedPreferences androidPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // One old flag fans out to two new keys, both true when the old flag was never set.
            boolean androidConversationNotificationsEnabled = androidPreferences.getBoolean("android_notifications_enabled", true);
            androidPreferences.edit()
                .putBoolean("android_notifications_alerts", androidConversationNotificationsEnabled)
                .putBoolean("android_notifications_messages", androidConversationNotificationsEnabled)
                .remove("android_notifications_enabled")
                .remove("android_notifications_pepper_conversations")
                .apply();
            oldPreferencesVersion = 3;
        }

        // Blocks with no work still raise the counter, so the thresholds keep chaining.
        if (oldPreferencesVersion < 4) {
            oldPreferencesVersion = 4;
        }

        // There is no block for 5, so stored versions 4 and 5 both enter here.
        if (oldPreferencesVersion < 6) {
            // The start tab is rewritten only if the user's current choice equals the old tab
            // value.
            migrateStartTab(this, R.string.main_tab_deal_threads_start_tab_value_hot, R.string.main_tab_deal_threads_start_tab_value_highlights);
            oldPreferencesVersion = 6;

            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove("allow_to_be_followed")
                .remove("invisible")
                .remove("messageable")
                .apply();

            // These are the two keys written in step 3, so a device coming from below 3 creates
            // them and then deletes them in the same run.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove("android_notifications_alerts")
                .remove("android_notifications_messages")
                .apply();
        }

        if (oldPreferencesVersion < 7) {
            oldPreferencesVersion = 7;
        }

        if (oldPreferencesVersion < 8) {
            oldPreferencesVersion = 8;
        }

        if (oldPreferencesVersion < 9) {
            SharedPreferences androidPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            SharedPreferences.Editor androidPreferencesEditor = androidPreferences.edit();
            // getAll returns a snapshot that must not be modified, so matching keys are removed
            // through the editor and committed once after the loop.
            for (String key : androidPreferences.getAll().keySet()) {
                if (key.startsWith("pepper_notifications_")) {
                    androidPreferencesEditor.remove(key);
                }
            }
            androidPreferencesEditor.apply();

            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", MODE_PRIVATE);
            SharedPreferences.Editor pepperPreferencesEditor = pepperPreferences.edit();
            pepperPreferencesEditor.remove("last_deal_thread_date_seen_discussed");
            pepperPreferencesEditor.remove("last_deal_thread_date_seen_featured");
            pepperPreferencesEditor.remove("last_deal_thread_date_seen_hot");
            pepperPreferencesEditor.remove("last_deal_thread_date_seen_new");
            pepperPreferencesEditor.remove("last_pepper_activity_date_seen");
            pepperPreferencesEditor.apply();
        }

        if (oldPreferencesVersion < 10) {
            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", MODE_PRIVATE);
            SharedPreferences.Editor pepperPreferencesEditor = pepperPreferences.edit();
            pepperPreferencesEditor.remove("last_deal_thread_date_notification_canceled_hot");
            pepperPreferencesEditor.remove("last_deal_thread_date_notification_canceled_new");
            pepperPreferencesEditor.remove("last_keyword_alert_result_date_notification_canceled");
            pepperPreferencesEditor.remove("last_pepper_activity_date_notification_canceled");
            pepperPreferencesEditor.remove("last_pepper_conversation_unread_date_notification_canceled");
            pepperPreferencesEditor.remove("last_keyword_alert_result_date_seen");
            pepperPreferencesEditor.remove("last_pepper_conversation_unread_date_seen");
            pepperPreferencesEditor.apply();
            oldPreferencesVersion = 10;
        }

        if (oldPreferencesVersion < 11) {
            oldPreferencesVersion = 11;
        }

        if (oldPreferencesVersion < 12) {
            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", MODE_PRIVATE);
            SharedPreferences.Editor pepperPreferencesEditor = pepperPreferences.edit();

            // This uses the same snapshot-then-editor pattern. Every key that starts with either
            // prefix is removed in one apply.
            for (String key : pepperPreferences.getAll().keySet()) {
                if (!TextUtils.isEmpty(key) &&
                    (key.startsWith("pepper_pin_configuration_token_") ||
                        key.startsWith("pepper_pin_configuration_token_date_"))) {
                    pepperPreferencesEditor.remove(key);
                }
            }
            pepperPreferencesEditor.apply();

            oldPreferencesVersion = 12;
        }

        if (oldPreferencesVersion < 13) {
            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", MODE_PRIVATE);
            SharedPreferences.Editor pepperPreferencesEditor = pepperPreferences.edit();
            pepperPreferencesEditor.remove("max_groups_per_thread");
            pepperPreferencesEditor.apply();

            oldPreferencesVersion = 13;
        }

        // There are no blocks for 14 or 15, so stored versions 13 to 15 all run this step.
        if (oldPreferencesVersion < 16) {
            // clear() empties this whole preferences file, not just chosen keys.
            getSharedPreferences("firebase_preferences", MODE_PRIVATE).edit().clear().apply();

            oldPreferencesVersion = 16;
        }

        if (oldPreferencesVersion < 17) {
            oldPreferencesVersion = 17;
        }

        if (oldPreferencesVersion < 18) {
            SharedPreferences androidPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            androidPreferences
                .edit()
                .remove("application_compact_thread_view")
                .remove("application_enable_gap_in_thread_lists")
                .apply();
        }

        // The version is written after every step. If the work stops before this line, the old
        // version stays stored and the steps run again next time.
        SettingsPreferences.SettingsPreferencesEditor settingsEditor = settingsPreferences.edit();
        settingsEditor.editor.putInt("preferences_version", newPreferencesVersion);
        settingsEditor.editor.apply();
    }

    /**
     * oldValue and newValue are string resource IDs, not strings. The stored start tab, or the
     * default when none is saved, is compared with the old value's text. When the default itself
     * equals the old value, the new value is written even though the user never chose a tab.
     */
    public final void migrateStartTab(Context context, int oldValue, int newValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Resources resources = context.getResources();
        String key = context.getString(R.string.preferences_application_start_tab_key);
        String defaultValue = resources.getString(R.string.preferences_application_start_tab_value_default);
        String selectedValue = preferences.getString(key, defaultValue);

        String oldTabValue = resources.getString(oldValue);
        if (oldTabValue.equals(selectedValue)) {
            preferences.edit().putString(key, resources.getString(newValue)).apply();
        }
    }

}
