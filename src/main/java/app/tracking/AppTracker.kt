/*
 * Declares the analytics callbacks through which the app reports lifecycle, session, navigation,
 * feed card, deal, vote, login, settings, permission, refresh and error events. Most callbacks
 * take no arguments. Card and deal events carry ThreadListAnalyticsEventParameters, often with a
 * Long index, and each activity callback takes the Android Activity it concerns. The interface
 * fixes no order of calls, and what gets sent is left to implementations.
 */
package app.tracking

import android.app.Activity
import app.domain.model.ThreadListAnalyticsEventParameters

interface AppTracker {

    fun onAppOpen()

    fun onAppClose()


    /**
     * Only session start carries a time in milliseconds, and onSessionEnd takes none, so any
     * session length has to be derived inside the implementation.
     */
    fun onSessionStart(timeInMs: Long)

    fun onSessionEnd()

    fun onAppLaunch()

    fun onAppResume()


    fun onFeedOpen()

    fun onFeedClose()

    fun onSearchOpen()

    fun onMenuOpen()

    fun onScreenChanged(screen: String)


    /**
     * Card view and click events pair a Long index with the shared thread list parameters.
     */
    fun onCardViewed(index: Long, parameters: ThreadListAnalyticsEventParameters)

    fun onCardClicked(index: Long, parameters: ThreadListAnalyticsEventParameters)

    fun onCardHidden()

    /**
     * Viewed and saved deal events carry title and merchant text but no index, unlike share and
     * click events.
     */
    fun onDealViewed(parameters: ThreadListAnalyticsEventParameters, title: String, merchant: String)

    fun onDealSaved(parameters: ThreadListAnalyticsEventParameters, title: String, merchant: String)

    fun onDealShared(index: Long, parameters : ThreadListAnalyticsEventParameters)

    /**
     * The click event alone also takes a Boolean flag named fromThreadList.
     */
    fun onDealClicked(index: Long, parameters : ThreadListAnalyticsEventParameters, fromThreadList: Boolean)


    fun onThreadOpen()

    fun onThreadClose()


    fun onVoteStart()

    fun onVoteCast(index: Long, parameters : ThreadListAnalyticsEventParameters)

    fun onCommentOpen(index: Long, parameters : ThreadListAnalyticsEventParameters)


    fun onNotificationOpen()

    fun onNotificationClose()


    fun onBackgroundTask()


    fun onLogin()

    fun onLogout()


    fun onSettingsOpen()

    fun onSettingsClose()


    /**
     * Reports an error as three separate strings: an id, a url and a message.
     */
    fun trackError(id: String, url: String, message: String)

    fun onPermissionsGranted()

    fun onPermissionsDenied()

    fun onRefresh()
    fun onPullToRefresh()
    /**
     * Generic event hook that takes the event name and message as free strings.
     */
    fun onEventTracked(eventName: String, message: String)
    fun onErrorShown()
    /**
     * Each activity callback receives the Activity itself, so an implementation can read it at
     * that moment.
     */
    fun onActivityCreated(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivitySaveState(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
    fun onActivityViewCreated(activity: Activity)
    fun onActivityShown(activity: Activity)
    fun onActivityHidden(activity: Activity)
    fun onActivityFocused(activity: Activity)
    fun onActivityConfigChanged(activity: Activity)
    fun onActivityNewIntent(activity: Activity)
    fun onActivityBackPressed(activity: Activity)
    fun onActivityRestarted(activity: Activity)
    fun onActivityCustom(activity: Activity)
}
