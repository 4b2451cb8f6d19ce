// Stand-in for a typed SharedPreferences entry of the inkapplications preferences library, which no
// registry serves: a() tells whether the key is stored, e() reads it (or the default), a(value) writes it.
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class StringPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key) {this(preferences, key, null);}

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean a() {return preferences.contains(key);}

    public String e() {return preferences.getString(key, defaultValue);}

    public void a(String value) {preferences.edit().putString(key, value).apply();}

    public void b() {preferences.edit().remove(key).apply();}
}
