// Stand-in for the Adjust attribution SDK (an analytics service, not served by the registries): it
// keeps the configuration, the enabled state, whether the app is in the foreground, and the device id
// that it gives this device once it is started.
package com.adjust.sdk;

public final class Adjust {
    static AdjustConfig config;
    static boolean enabled = true;
    static boolean resumed;
    static String adid;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            adid = java.util.UUID.randomUUID().toString().replace("-", "");
        }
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

    /** The Adjust device id; none while the SDK has not been started. */
    public static String getAdid() {
        return adid;
    }
}
