// Stand-in for the Batch push SDK's lifecycle helper: it tells the SDK which activity is started.
package com.batch.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BatchActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    public Activity startedActivity;

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    /**
     * This only records the activity; Batch's own helper forwards each start, and each stop, to
     * Batch.
     */
    @Override public void onActivityStarted(Activity activity) {
        startedActivity = activity;
    }

    @Override public void onActivityResumed(Activity activity) {}

    @Override public void onActivityPaused(Activity activity) {}

    @Override public void onActivityStopped(Activity activity) {
        if (startedActivity == activity) {
            startedActivity = null;
        }
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityDestroyed(Activity activity) {}
}
