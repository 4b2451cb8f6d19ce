// Stand-in for a typed SharedPreferences entry of the inkapplications preferences library, which no
// registry serves: a() tells whether the key is stored, e() reads it (or the default), a(value) writes it.
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class StringSetPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final java.util.Set<String> defaultValue;

    public StringSetPreference(SharedPreferences preferences, String key) {this(preferences, key, null);}

    public StringSetPreference(SharedPreferences preferences, String key, java.util.Set<String> defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean a() {return preferences.contains(key);}

    public java.util.Set<String> e() {return preferences.getStringSet(key, defaultValue);}

    public void a(java.util.Set<String> value) {preferences.edit().putStringSet(key, value).apply();}

    public void b() {preferences.edit().remove(key).apply();}
}
