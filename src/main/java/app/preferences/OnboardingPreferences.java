/*
 * Opens the private "onboarding_preferences" file and hands out editor wrappers. Each edit() call
 * creates a new SharedPreferences.Editor, which callers use through the public field and must
 * apply or commit themselves.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class OnboardingPreferences {

    public final SharedPreferences preferences;

    public OnboardingPreferences(Context context) {
        preferences = context.getSharedPreferences("onboarding_preferences", 0);
    }

    public OnboardingPreferencesEditor edit() {
        return new OnboardingPreferencesEditor(preferences);
    }

    public static class OnboardingPreferencesEditor {

        public final SharedPreferences.Editor editor;

        /**
         * Tells lint not to warn that an Editor is created here without commit or apply, because
         * the caller is responsible for that.
         */
        @SuppressLint("CommitPrefEdits")
        public OnboardingPreferencesEditor(SharedPreferences preferences) {
            editor = preferences.edit();
        }
    }
}
