// Stand-in for a typed SharedPreferences entry of the inkapplications preferences library, which no
// registry serves: a() tells whether the key is stored, e() reads it (or the default), a(value) writes it.
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class BooleanPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key) {this(preferences, key, false);}

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean a() {return preferences.contains(key);}

    public boolean e() {return preferences.getBoolean(key, defaultValue);}

    public void a(boolean value) {preferences.edit().putBoolean(key, value).apply();}

    public void b() {preferences.edit().remove(key).apply();}
}
