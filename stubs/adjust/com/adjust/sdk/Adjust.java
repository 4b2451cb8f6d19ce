// Stand-in for the Adjust attribution SDK (an analytics service, not served by the registries): it
// keeps the configuration, the enabled state and whether the app is in the foreground.
package com.adjust.sdk;

public final class Adjust {
    static AdjustConfig config;
    static boolean enabled = true;
    static boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    /** The Adjust device id; none while the SDK has not attributed this device. */
    public static String getAdid() {
        return null;
    }
}
