/*
 * Declares the callbacks an app-level or activity-level event source can invoke. App and session
 * hooks take no argument, while activity hooks receive the Activity concerned.
 */
package app.teldelor.viewmodel

import android.app.Activity

/**
 * No callback returns a value, so an implementation can only react through side effects.
 * AnalyticsLifecycleBridge implements every one by forwarding it to an AppTracker.
 */
interface ActivityTracker {
    fun onAppCreated()
    fun onActivityCreated(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onAppForegrounded()
    fun onActivityResumed(activity: Activity)
    fun onAppBackgrounded()
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivitySaveInstanceState(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
    fun onActivityRestarted(activity: Activity)
    fun onSessionStarted()
    fun onActivityViewed(activity: Activity)
    fun onActivityInteracted(activity: Activity)
    fun onActivityNavigated(activity: Activity)
    fun onActivityFocusChanged(activity: Activity)
    fun onSessionEnded()
    fun onLogoutTracked()
    fun onActivityReferrerSet(activity: Activity)
    fun onUserPropertiesReset()
    fun onAppUpdated()
    fun onAppInstalled()
    fun onActivityTitleChanged(activity: Activity)
    fun onErrorReported()
    fun onFlushEvents()
}
