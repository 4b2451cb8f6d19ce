package app.navigation2

import android.app.Activity
import android.content.Intent
import app.share.api.ActivityLifecycleListener
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity
import com.pelnono.apps.android.app.activity.MainActivity
import com.pelnono.apps.android.app.activity.MaintenanceActivity
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity

/**
 * Implementation of the [ActivityLifecycleListener] interface used to open several special activities such as maintenance, forced update and activation.
 */
class ActivityNavigator : ActivityLifecycleListener {

    /**
     * Starts the MaintenanceActivity activity.
     *
     * @param activity The activity to start it from
     */
    override fun onActivityResumed(activity: Activity) {
        // This runs on every resume callback this listener receives, so a MaintenanceActivity
        // start is requested each time, not just once.
        MaintenanceActivity.start(activity)
    }

    /**
     * Starts the AccountActivationRequiredActivity activity.
     *
     * @param activity The activity to start it from
     */
    override fun onActivityPaused(activity: Activity) {
        // This runs on every pause callback, so an AccountActivationRequiredActivity start is
        // requested each time an activity pauses.
        AccountActivationRequiredActivity.start(activity)
    }

    /**
     * Opens the main screen in a cleared task.
     *
     * @param activity The activity to start it from
     */
    override fun onActivityStarted(activity: Activity) {
        // CLEAR_TASK is meant to drop the activities already in the task, so the main screen ends
        // up alone instead of stacked on the one that triggered the start.
        activity.startActivity(
            MainActivity.createIntent(activity)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
    }

    /**
     * Starts the ObsoleteVersionActivity activity.
     *
     * @param activity The activity to start it from
     */
    override fun onActivityStopped(activity: Activity) {
        // This runs on every stop callback, so an ObsoleteVersionActivity start is requested each
        // time an activity stops.
        ObsoleteVersionActivity.start(activity)
    }

}
