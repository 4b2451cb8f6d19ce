// Stand-in for a typed SharedPreferences entry of the inkapplications preferences library, which no
// registry serves: a() tells whether the key is stored, e() reads it (or the default), a(value) writes it.
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class IntPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    public IntPreference(SharedPreferences preferences, String key) {this(preferences, key, 0);}

    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean a() {return preferences.contains(key);}

    public int e() {return preferences.getInt(key, defaultValue);}

    public void a(int value) {preferences.edit().putInt(key, value).apply();}

    public void b() {preferences.edit().remove(key).apply();}
}
