// Stand-in for Google Mobile Ads' entry point (play-services-ads, not served): ads are not served in
// this build, so there is no SDK to start and initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Settings of the older initialize form; callers pass null. */
    public static class Settings {
    }

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationId, Settings settings) {
    }
}
