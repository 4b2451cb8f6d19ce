package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences as the syncs and tasks name them: the PepperPreferences store, with an
 * editor that exposes its SharedPreferences.Editor as delegate and as preferencesEditor.
 */
public class AppPreferences extends PepperPreferences {

    public AppPreferences(Context context) {
        super(context);
    }

    @Override
    public PreferencesEditor edit() {
        return new PreferencesEditor(preferences);
    }

    public static class Editor extends PepperPreferencesEditor {

        public final SharedPreferences.Editor delegate;

        public Editor(SharedPreferences preferences) {
            super(preferences);
            delegate = editor;
        }
    }

    public static class PreferencesEditor extends Editor {

        public final SharedPreferences.Editor preferencesEditor;

        public PreferencesEditor(SharedPreferences preferences) {
            super(preferences);
            preferencesEditor = editor;
        }
    }
}
