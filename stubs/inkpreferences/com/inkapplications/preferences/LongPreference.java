// Stand-in for a typed SharedPreferences entry of the inkapplications preferences library, which no
// registry serves: a() tells whether the key is stored, e() reads it (or the default), a(value) writes it.
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class LongPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;

    public LongPreference(SharedPreferences preferences, String key) {this(preferences, key, 0L);}

    public LongPreference(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean a() {return preferences.contains(key);}

    public long e() {return preferences.getLong(key, defaultValue);}

    public void a(long value) {preferences.edit().putLong(key, value).apply();}

    public void b() {preferences.edit().remove(key).apply();}
}
