/*
 * Sends user and app events to analytics, mostly by logging named events through AnalyticsEvents
 * against the stored application context. Simple events go through the private logEvent helper,
 * which builds a string Bundle only when key/value pairs are given. Thread listing events wrap
 * ThreadListAnalyticsEventParameters in a ParameterAdapter and pass threadTypeId, or -1 when it is
 * null, alongside a user id or index. Screen methods also set the current screen on
 * FirebaseAnalytics for the activity they are given, and that activity is not kept after the call.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.common.coroutine.AnalyticsEvents
import app.domain.model.ThreadListAnalyticsEventParameters
import app.tracking.AppTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Implementation of the AppTracker interface which tracks app events.
 *
 * @property context The application context
 */
class AnalyticsTracker constructor(context: Context) : AppTracker {

    /**
     * Only the application context of the argument is stored, so no Activity passed to the
     * constructor is kept; every AnalyticsEvents call in this class uses it, while the screen
     * methods take their activity per call.
     */
    private val context: Context = context.applicationContext

    fun onExperienceLikeYes() {
        // A null bundle means the event is logged with no parameters; the other no-argument event
        // methods below follow the same pattern with their own event names.
        AnalyticsEvents.logEvent(context, "experience_like_yes", null)
    }

    fun onUserVoted() {
        // Sets a user property rather than logging an event; nothing in this class ever sets it
        // back to false.
        AnalyticsEvents.setUserProperty(context, "voter", true)
    }

    /**
     * Track a user session start.
     *
     * @param userId The user id associated with the session
     */
    override fun onSessionStart(userId: Long) {
        // The user id is handed on unchanged; the session end is tracked separately by
        // onSessionEnd as a plain event.
        AnalyticsEvents.setUserId(context, userId)
    }

    fun onLorlazaSubscribe() {
        AnalyticsEvents.logEvent(context, "lorlaza_subscribe", null)
    }

    fun onSearchHistoryClearAll() {
        AnalyticsEvents.logEvent(context, "search_history_clearall", null)
    }

    fun onExperienceHelpYes() {
        AnalyticsEvents.logEvent(context, "experience_help_yes", null)
    }

    fun onLorlazaStart() {
        AnalyticsEvents.logEvent(context, "lorlaza_start", null)
    }

    fun onThreadSaved(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        // ParameterAdapter reads eventId, groupId, userId, threadTypeId and merchantId from the
        // parameters, giving -1 for each one that is null, and maps the tab to a kind. The same
        // threadTypeId fallback of -1 is passed again here as its own argument.
        AnalyticsEvents.logListingThreadEvent(context, "save_thread", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    fun onExperienceRateYes() {
        AnalyticsEvents.logEvent(context, "experience_rate_yes", null)
    }

    fun onVisitUri(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        AnalyticsEvents.logListingThreadEvent(context, "visit_uri", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    fun onOpenPrivacySettings() {
        AnalyticsEvents.logEvent(context, "open_settings_privacy", null)
    }

    fun onSearchHistoryScreen(activity: Activity) {
        // Only the screen is set here and no event is logged, unlike the mssup_ screen methods
        // further down, which do both.
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "search_history", null)
    }

    fun onExperienceLikeNo() {
        AnalyticsEvents.logEvent(context, "experience_like_no", null)
    }

    fun onLorlazaUrlOpen() {
        AnalyticsEvents.logEvent(context, "lorlaza_url_open", null)
    }

    fun onJumpToLastComment(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        AnalyticsEvents.logListingThreadEvent(context, "jump_last_comment", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    fun onVisitSearchSuggestion(query: String, sectionTitle: String, itemTitle: String) {
        val bundle = Bundle()
        // TextUtils.isEmpty is true for both null and "", so an empty query leaves the key out
        // instead of storing an empty string. For example, query "" with section "Recent" and item
        // "tv" gives a bundle holding only section_title and item_title.
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("query", query)
        }
        bundle.putString("section_title", sectionTitle)
        bundle.putString("item_title", itemTitle)
        AnalyticsEvents.logEvent(context, "visit_search_suggestion", bundle)
    }

    fun onThreadUnsaved(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        AnalyticsEvents.logListingThreadEvent(context, "unsave_thread", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    fun onBannerListOpen(parameters: ThreadListAnalyticsEventParameters, bannerHash: String, sectionTitle: String?) {
        // sectionTitle may be null here and is passed on as is; no bundle is built in this class.
        AnalyticsEvents.logBannerListOpen(context, ParameterAdapter(parameters), bannerHash, sectionTitle)
    }

    /**
     * Track that the user clicked on a deal.
     *
     * @param userId The id passed along with the deal
     * @param parameters The parameters to send to tracking
     */
    override fun onDealClicked(userId: Long, parameters: ThreadListAnalyticsEventParameters, isBursting: Boolean) {
        // Logged as click_deal through the same listing call and fallbacks as the saved, unsaved
        // and visit events above; only userId and the wrapped parameters reach the call.
        AnalyticsEvents.logListingThreadEvent(context, "click_deal", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    fun onVisitSearchCustom(query: String) {
        val bundle = Bundle()
        // As in onVisitSearchSuggestion, an empty query yields an empty, non-null bundle rather
        // than a null one.
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("query", query)
        }
        AnalyticsEvents.logEvent(context, "visit_search_custom", bundle)
    }

    fun onLorlazaUnsubscribe() {
        AnalyticsEvents.logEvent(context, "lorlaza_unsubscribe", null)
    }

    override fun onDealSaved(parameters: ThreadListAnalyticsEventParameters, bannerHash: String, sectionTitle: String) {
        AnalyticsEvents.logBannerListRemove(context, ParameterAdapter(parameters), bannerHash, sectionTitle)
    }

    override fun onDealShared(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        // IdPair returns threadTypeId as its main group id, or -1 when it is null, and returns
        // userId from getExpiry.
        AnalyticsEvents.logOpenDeal(context, ParameterAdapter(parameters), IdPair(parameters.threadTypeId, userId))
    }

    fun onSearchHistoryEdit() {
        AnalyticsEvents.logEvent(context, "search_history_edition", null)
    }

    fun onExperienceHelpNo() {
        AnalyticsEvents.logEvent(context, "experience_help_no", null)
    }

    fun onSearchSuggestionsScreen(activity: Activity) {
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "search_suggestions", null)
    }

    fun onLoginFacebook() {
        AnalyticsEvents.logEvent(context, "login_facebook", null)
    }

    fun onExperienceRateNo() {
        AnalyticsEvents.logEvent(context, "experience_rate_no", null)
    }

    fun onSocialSignupUsernameScreen(activity: Activity) {
        // Each of these screen methods logs the event first and then sets the current screen under
        // the same name. FirebaseAnalytics is fetched from the activity's base context, and the
        // activity itself is passed as the screen's owner.
        AnalyticsEvents.logEvent(context, "mssup_social_su_username", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_social_su_username", null)
    }

    fun onLoginConfirmationScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_li_confirmation", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_li_confirmation", null)
    }

    fun onSignupGoogle() {
        AnalyticsEvents.logEvent(context, "signup_google", null)
    }

    fun onEmailSignupAlreadyRegisteredScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_already", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_already", null)
    }

    fun onForgotPassword() {
        AnalyticsEvents.logEvent(context, "mssup_forgot_password", null)
    }

    fun onEmailSignupUsernameScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_username", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_username", null)
    }

    fun onSignupConfirmationScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_su_confirmation", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_su_confirmation", null)
    }

    fun onEmailLoginForgotConfirmationScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_forgot_cf", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_forgot_cf", null)
    }

    fun onEmailLoginEmailScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_email", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_email", null)
    }

    fun onEmailLoginForgotScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_forgot", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_forgot", null)
    }

    fun onLoginApple() {
        AnalyticsEvents.logEvent(context, "login_apple", null)
    }

    fun onStartLoginScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_start_login", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_start_login", null)
    }

    fun onEmailSignupPromptScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_prompt", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_prompt", null)
    }

    fun onRegulationsScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_regulations", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_regulations", null)
    }

    fun onEmailLoginPasswordScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_password", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_password", null)
    }

    fun onSignupEmail() {
        AnalyticsEvents.logEvent(context, "signup_email", null)
    }

    fun onSignupFacebook() {
        AnalyticsEvents.logEvent(context, "signup_facebook", null)
    }

    fun onStartSignupScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_start_signup", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_start_signup", null)
    }

    fun onSignupInstead() {
        AnalyticsEvents.logEvent(context, "mssup_signup_instead", null)
    }

    fun onSignupApple() {
        AnalyticsEvents.logEvent(context, "signup_apple", null)
    }

    fun onLoginInstead() {
        AnalyticsEvents.logEvent(context, "mssup_login_instead", null)
    }

    fun onEmailSignupPasswordScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_password", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_password", null)
    }

    fun onLoginEmail() {
        AnalyticsEvents.logEvent(context, "login_email", null)
    }

    fun onLoginGoogle() {
        AnalyticsEvents.logEvent(context, "login_google", null)
    }

    fun onSearchHistoryEntryDeleted(sectionTitle: String, itemTitle: String) {
        val bundle = Bundle()
        // Unlike the search-suggestion method, both values are always put, even when they are
        // empty strings.
        bundle.putString("section_title", sectionTitle)
        bundle.putString("item_title", itemTitle)
        AnalyticsEvents.logEvent(context, "search_history_entry_del", bundle)
    }

    // The AppTracker calls: each logs one event named after it.
    override fun onAppOpen() = logEvent("app_open")
    /**
     * These one-line overrides go through logEvent. With no pairs the bundle is null; with pairs,
     * each value is stored as a string under its key.
     */
    override fun onAppClose() = logEvent("app_close")
    override fun onSessionEnd() = logEvent("session_end")
    override fun onAppLaunch() = logEvent("app_launch")
    override fun onAppResume() = logEvent("app_resume")
    override fun onFeedOpen() = logEvent("feed_open")
    override fun onFeedClose() = logEvent("feed_close")
    override fun onSearchOpen() = logEvent("search_open")
    override fun onMenuOpen() = logEvent("menu_open")
    /**
     * For example, screen "feed" logs screen_changed with a bundle of one entry, screen = "feed".
     */
    override fun onScreenChanged(screen: String) = logEvent("screen_changed", "screen" to screen)
    /**
     * Here the index is passed in the position where the thread events above pass a user id, with
     * the same -1 fallback for threadTypeId.
     */
    override fun onCardViewed(index: Long, parameters: ThreadListAnalyticsEventParameters) = AnalyticsEvents.logListingThreadEvent(context, "card_viewed", ParameterAdapter(parameters), index, parameters.threadTypeId ?: -1)
    override fun onCardClicked(index: Long, parameters: ThreadListAnalyticsEventParameters) = AnalyticsEvents.logListingThreadEvent(context, "card_clicked", ParameterAdapter(parameters), index, parameters.threadTypeId ?: -1)
    override fun onCardHidden() = logEvent("card_hidden")
    /**
     * Only title and merchant go into the bundle; the parameters object is not passed to logEvent.
     */
    override fun onDealViewed(parameters: ThreadListAnalyticsEventParameters, title: String, merchant: String) = logEvent("deal_viewed", "title" to title, "merchant" to merchant)
    override fun onThreadOpen() = logEvent("thread_open")
    override fun onThreadClose() = logEvent("thread_close")
    override fun onVoteStart() = logEvent("vote_start")
    override fun onVoteCast(index: Long, parameters : ThreadListAnalyticsEventParameters) = AnalyticsEvents.logListingThreadEvent(context, "vote_cast", ParameterAdapter(parameters), index, parameters.threadTypeId ?: -1)
    override fun onCommentOpen(index: Long, parameters : ThreadListAnalyticsEventParameters) = AnalyticsEvents.logListingThreadEvent(context, "comment_open", ParameterAdapter(parameters), index, parameters.threadTypeId ?: -1)
    override fun onNotificationOpen() = logEvent("notification_open")
    override fun onNotificationClose() = logEvent("notification_close")
    override fun onBackgroundTask() = logEvent("background_task")
    override fun onLogin() = logEvent("login")
    override fun onLogout() = logEvent("logout")
    override fun onSettingsOpen() = logEvent("settings_open")
    override fun onSettingsClose() = logEvent("settings_close")
    /**
     * Logged as error with three string entries: id, url and message.
     */
    override fun trackError(id: String, url: String, message: String) = logEvent("error", "id" to id, "url" to url, "message" to message)
    override fun onPermissionsGranted() = logEvent("permissions_granted")
    override fun onPermissionsDenied() = logEvent("permissions_denied")
    override fun onRefresh() = logEvent("refresh")
    override fun onPullToRefresh() = logEvent("pull_to_refresh")
    /**
     * The caller's eventName is used directly as the analytics event name, and the message is
     * stored under the key message.
     */
    override fun onEventTracked(eventName: String, message: String) = logEvent(eventName, "message" to message)
    override fun onErrorShown() = logEvent("error_shown")
    /**
     * Each activity callback stores the activity's simple class name under the key activity, so an
     * instance of MainActivity is logged with activity = "MainActivity".
     */
    override fun onActivityCreated(activity: Activity) = logEvent("activity_created", "activity" to activity.javaClass.simpleName)
    override fun onActivityStarted(activity: Activity) = logEvent("activity_started", "activity" to activity.javaClass.simpleName)
    override fun onActivityResumed(activity: Activity) = logEvent("activity_resumed", "activity" to activity.javaClass.simpleName)
    override fun onActivityPaused(activity: Activity) = logEvent("activity_paused", "activity" to activity.javaClass.simpleName)
    override fun onActivityStopped(activity: Activity) = logEvent("activity_stopped", "activity" to activity.javaClass.simpleName)
    override fun onActivitySaveState(activity: Activity) = logEvent("activity_save_state", "activity" to activity.javaClass.simpleName)
    override fun onActivityDestroyed(activity: Activity) = logEvent("activity_destroyed", "activity" to activity.javaClass.simpleName)
    override fun onActivityViewCreated(activity: Activity) = logEvent("activity_view_created", "activity" to activity.javaClass.simpleName)
    override fun onActivityShown(activity: Activity) = logEvent("activity_shown", "activity" to activity.javaClass.simpleName)
    override fun onActivityHidden(activity: Activity) = logEvent("activity_hidden", "activity" to activity.javaClass.simpleName)
    override fun onActivityFocused(activity: Activity) = logEvent("activity_focused", "activity" to activity.javaClass.simpleName)
    override fun onActivityConfigChanged(activity: Activity) = logEvent("activity_config_changed", "activity" to activity.javaClass.simpleName)
    override fun onActivityNewIntent(activity: Activity) = logEvent("activity_new_intent", "activity" to activity.javaClass.simpleName)
    override fun onActivityBackPressed(activity: Activity) = logEvent("activity_back_pressed", "activity" to activity.javaClass.simpleName)
    override fun onActivityRestarted(activity: Activity) = logEvent("activity_restarted", "activity" to activity.javaClass.simpleName)
    override fun onActivityCustom(activity: Activity) = logEvent("activity_custom", "activity" to activity.javaClass.simpleName)

    /**
     * Builds a bundle only when at least one pair is given and puts the pairs in order. Because
     * putString replaces an existing key, a repeated key keeps its last value, so ("a" to "1", "a"
     * to "2") is logged as a = "2".
     */
    private fun logEvent(name: String, vararg values: Pair<String, String>) {
        AnalyticsEvents.logEvent(context, name, if (values.isEmpty()) null else Bundle().apply { values.forEach { putString(it.first, it.second) } })
    }
}
