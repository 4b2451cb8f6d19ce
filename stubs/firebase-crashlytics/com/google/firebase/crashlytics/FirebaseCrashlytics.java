// Stand-in for Firebase Crashlytics (crash reporting service, not served by the registries): it keeps
// the messages and exceptions that the app records in memory and writes them to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** What was recorded since the start, oldest first. */
    public final List<String> messages = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Whether exceptions are kept: the user's privacy choice turns it off. */
    public boolean collectionEnabled = true;

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void log(String message) {
        messages.add(message);
        Log.i("Crashlytics", message);
    }

    public synchronized void recordException(Throwable throwable) {
        if (collectionEnabled) {
            exceptions.add(throwable);
        }
        Log.w("Crashlytics", throwable);
    }
}
