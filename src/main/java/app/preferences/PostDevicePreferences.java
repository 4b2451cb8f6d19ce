/*
 * Opens the private "post_device_preferences" file and returns editor wrappers. Each wrapper holds
 * a new SharedPreferences.Editor that callers use directly through the public field and must apply
 * or commit.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PostDevicePreferences {

    public final SharedPreferences preferences;

    public PostDevicePreferences(Context context) {
        preferences = context.getSharedPreferences("post_device_preferences", 0);
    }

    public PostDevicePreferencesEditor edit() {
        return new PostDevicePreferencesEditor(preferences);
    }

    public static class PostDevicePreferencesEditor {

        public final SharedPreferences.Editor editor;

        /**
         * Tells lint not to warn that the Editor is created here without being committed, since
         * callers apply it through the public field.
         */
        @SuppressLint("CommitPrefEdits")
        public PostDevicePreferencesEditor(SharedPreferences preferences) {
            editor = preferences.edit();
        }
    }
}
