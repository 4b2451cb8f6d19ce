/*
 * Declares callbacks for an activity being started, stopped, resumed and paused.
 */
package app.share.api

import android.app.Activity

interface ActivityLifecycleListener {

    fun onActivityStarted(activity: Activity): Unit

    fun onActivityStopped(activity: Activity): Unit

    fun onActivityResumed(activity: Activity): Unit

    fun onActivityPaused(activity: Activity): Unit

}
