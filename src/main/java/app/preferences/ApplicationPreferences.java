/*
 * Holds app-wide flags in the private "application_preferences" file. The methods here write
 * straight away through their own editor and apply. The nested editor class only exposes a raw
 * Editor, which the caller must apply.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPreferences {

    public final SharedPreferences preferences;

    public ApplicationPreferences(Context context) {
        preferences = context.getSharedPreferences("application_preferences", 0);
    }

    public ApplicationPreferencesEditor edit() {
        return new ApplicationPreferencesEditor(preferences);
    }

    public static class ApplicationPreferencesEditor {

        public final SharedPreferences.Editor editor;

        @SuppressLint("CommitPrefEdits")
        public ApplicationPreferencesEditor(SharedPreferences preferences) {
            editor = preferences.edit();
        }
    }

    /** Records that the user has made the privacy choices. */
    public void setUserZalleTorDone(boolean done) {
        preferences.edit().putBoolean("user_zalletor_done", done).apply();
    }

    /**
     * Counts down from a default of 3 and never goes below 0. It returns true only when the count
     * is 0. For example, with 1 stored and shouldConsume true, it writes 0 and returns true, and
     * later calls return true without writing. With shouldConsume false it only checks the count.
     */
    public boolean consumeAppRatingPrompt(boolean shouldConsume) {
        int appRatingTriesLeft = preferences.getInt(KEY_SHOW_APP_RATING, 3);
        if (appRatingTriesLeft > 0 && shouldConsume) {
            appRatingTriesLeft -= 1;
            preferences.edit().putInt(KEY_SHOW_APP_RATING, appRatingTriesLeft).apply();
        }
        return appRatingTriesLeft == 0;
    }

    private static final String KEY_SHOW_APP_RATING = "show_app_rating_card";
}
