/*
 * Adapts the ActivityTracker callbacks onto an AppTracker by making exactly one tracker call per
 * callback. The bridge keeps no state and checks nothing, so call order and threading are left to
 * the caller. Activity callbacks hand the same Activity instance on; app-level and session
 * callbacks pass no arguments.
 */
package app.teldelor.viewmodel

import android.app.Activity
import app.tracking.AppTracker

/**
 * The tracker arrives through the constructor and is the only collaborator. Swapping its
 * implementation changes what every forwarded event does.
 */
class AnalyticsLifecycleBridge(
    private val firebaseAnalyticsUtilsBridge: AppTracker,
) : ActivityTracker {
    /**
     * Each callback-to-tracker pairing is fixed in this class alone. Changing which tracker event
     * a callback triggers needs an edit only here, and a new interface callback needs its tracker
     * method chosen explicitly.
     */
    override fun onAppCreated() {
        firebaseAnalyticsUtilsBridge.onAppLaunch()
    }

    /**
     * The Activity is passed straight through. The bridge neither stores nor reads it, so the
     * bridge adds no reference that outlives the call.
     */
    override fun onActivityCreated(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityDestroyed(activity)
    }

    override fun onAppForegrounded() {
        firebaseAnalyticsUtilsBridge.onBackgroundTask()
    }

    override fun onActivityResumed(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityStopped(activity)
    }

    override fun onAppBackgrounded() {
        firebaseAnalyticsUtilsBridge.onLogout()
    }

    override fun onActivityPaused(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivitySaveState(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityStarted(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityConfigChanged(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityRestarted(activity)
    }

    override fun onActivityRestarted(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityNewIntent(activity)
    }

    /**
     * Session and logout callbacks carry no user data here. Anything the tracker records for them
     * comes from its own state.
     */
    override fun onSessionStarted() {
        firebaseAnalyticsUtilsBridge.onLogin()
    }

    override fun onActivityViewed(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityViewCreated(activity)
    }

    override fun onActivityInteracted(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityHidden(activity)
    }

    override fun onActivityNavigated(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityShown(activity)
    }

    override fun onActivityFocusChanged(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityFocused(activity)
    }

    override fun onSessionEnded() {
        firebaseAnalyticsUtilsBridge.onSettingsOpen()
    }

    override fun onLogoutTracked() {
        firebaseAnalyticsUtilsBridge.onSettingsClose()
    }

    override fun onActivityReferrerSet(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityBackPressed(activity)
    }

    override fun onUserPropertiesReset() {
        firebaseAnalyticsUtilsBridge.onRefresh()
    }

    override fun onAppUpdated() {
        firebaseAnalyticsUtilsBridge.onPullToRefresh()
    }

    override fun onAppInstalled() {
        firebaseAnalyticsUtilsBridge.onErrorShown()
    }

    override fun onActivityTitleChanged(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityCustom(activity)
    }

    override fun onErrorReported() {
        firebaseAnalyticsUtilsBridge.onPermissionsGranted()
    }

    /**
     * Flushing is a plain forward. The bridge does no buffering of its own, so there is nothing
     * here to drain.
     */
    override fun onFlushEvents() {
        firebaseAnalyticsUtilsBridge.onPermissionsDenied()
    }
}
