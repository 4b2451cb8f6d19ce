// Stand-in for Fabric, the crash reporting host, which no registry serves: it keeps the kits it was
// started with, so the app's code can look them up; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static final List<Kit> KITS = new ArrayList<>();
    private static boolean initialized;

    public static synchronized void with(Context context, Kit... kits) {
        for (Kit kit : kits) KITS.add(kit);
        initialized = true;
    }

    /** Whether with() has run. */
    public static synchronized boolean j() {return initialized;}
    public static boolean isInitialized() {return j();}

    /** The started kit of that class, or null. */
    public static synchronized <T extends Kit> T a(Class<T> kitClass) {
        for (Kit kit : KITS) if (kitClass.isInstance(kit)) return kitClass.cast(kit);
        return null;
    }

    public static <T extends Kit> T getKit(Class<T> kitClass) {return a(kitClass);}
}
