// Stand-in for Google Analytics, which no registry serves: its trackers keep the hits they are sent.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    /** The instance. */
    public static synchronized GoogleAnalytics a(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** A tracker of the given configuration. */
    public Tracker a(int configResId) {return new Tracker();}
}
