// Stand-in for the core of the Crashlytics kit (see Crashlytics.java): it logs keys, user ids and
// exceptions.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "Crashlytics";

    /** Sets a key of the next report. */
    public void a(String key, String value) {Log.i(TAG, key + " = " + value);}

    /** Sets the user of the next report. */
    public void a(String userIdentifier) {Log.i(TAG, "user = " + userIdentifier);}

    /** Reports a caught exception. */
    public void a(Throwable throwable) {logException(throwable);}

    public void logException(Throwable throwable) {Log.w(TAG, "caught", throwable);}
}
