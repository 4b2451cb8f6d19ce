package com.pelnono.apps.android.widget;

import android.content.Context;

import androidx.preference.MultiSelectListPreference;

/**
 * The multi-choice preference of one activity type's notification channels (the bell, email,
 * mobile push). Its entries are filled by index up to the count given at construction; the flags
 * say which channels the type offers and which are on.
 */
public class NotificationChannelPreference extends MultiSelectListPreference {
    public final int expectedCount;
    public int entryCount;
    public boolean bellEnabled;
    public boolean emailAvailable;
    public boolean emailChecked;
    public boolean pushAvailable;
    public boolean pushChecked;

    public NotificationChannelPreference(Context context, int expectedCount) {
        super(context);
        this.expectedCount = expectedCount;
        setEntries(new CharSequence[expectedCount]);
        setEntryValues(new CharSequence[expectedCount]);
    }

    /**
     * Called once every entry is written: shows the filled list.
     */
    public void finishEntries() {
        notifyChanged();
    }
}
