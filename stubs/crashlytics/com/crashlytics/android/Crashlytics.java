// Stand-in for the Crashlytics kit, which no registry serves: its core writes what it is given to the
// log instead of reporting it.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public final CrashlyticsCore core = new CrashlyticsCore();
    /** The same core. */
    public final CrashlyticsCore c = core;
}
