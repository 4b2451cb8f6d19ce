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
     * Only the application context is kept, so the tracker does not hold a reference to an
     * activity after it is gone.
     */
    private val context: Context = context.applicationContext

    override fun onExperienceLikeYes() {
        // A null bundle logs the event with no parameters.
        AnalyticsEvents.logEvent(context, "experience_like_yes", null)
    }

    override fun onUserVoted() {
        // This sets a user property instead of logging an event, so the value stays on the user
        // rather than being counted per vote.
        AnalyticsEvents.setUserProperty(context, "voter", true)
    }

    /**
     * Track a user session start.
     *
     * @param userId The user id associated with the session
     */
    override fun onSessionStart(userId: Long) {
        AnalyticsEvents.logUserStartsSession(context, userId)
    }

    override fun onLorlazaSubscribe() {
        AnalyticsEvents.logEvent(context, "lorlaza_subscribe", null)
    }

    override fun onSearchHistoryClearAll() {
        AnalyticsEvents.logEvent(context, "search_history_clearall", null)
    }

    override fun onExperienceHelpYes() {
        AnalyticsEvents.logEvent(context, "experience_help_yes", null)
    }

    override fun onLorlazaStart() {
        AnalyticsEvents.logEvent(context, "lorlaza_start", null)
    }

    override fun onThreadSaved(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        // A missing thread type id is sent as -1, matching ParameterAdapter's default.
        AnalyticsEvents.logThreadEvent(context, "save_thread", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    override fun onExperienceRateYes() {
        AnalyticsEvents.logEvent(context, "experience_rate_yes", null)
    }

    override fun onVisitUri(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        AnalyticsEvents.logThreadEvent(context, "visit_uri", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    override fun onOpenPrivacySettings() {
        AnalyticsEvents.logEvent(context, "open_settings_privacy", null)
    }

    override fun onSearchHistoryScreen(activity: Activity) {
        // Screen tracking needs the activity itself, so the analytics instance is taken from the
        // activity's base context rather than the stored one.
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "search_history", null)
    }

    override fun onExperienceLikeNo() {
        AnalyticsEvents.logEvent(context, "experience_like_no", null)
    }

    override fun onLorlazaUrlOpen() {
        AnalyticsEvents.logEvent(context, "lorlaza_url_open", null)
    }

    override fun onJumpToLastComment(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        AnalyticsEvents.logThreadEvent(context, "jump_last_comment", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    override fun onVisitSearchSuggestion(query: String, sectionTitle: String, itemTitle: String) {
        val bundle = Bundle()
        // An empty query is left out of the bundle rather than sent as an empty string. Section
        // and item titles are always added.
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("query", query)
        }
        bundle.putString("section_title", sectionTitle)
        bundle.putString("item_title", itemTitle)
        AnalyticsEvents.logEvent(context, "visit_search_suggestion", bundle)
    }

    override fun onThreadUnsaved(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        AnalyticsEvents.logThreadEvent(context, "unsave_thread", ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1)
    }

    override fun onBannerListOpen(parameters: ThreadListAnalyticsEventParameters, bannerHash: String, sectionTitle: String?) {
        // The section title may be null and is passed through unchanged.
        AnalyticsEvents.logUserOpensBanner(context, ParameterAdapter(parameters), bannerHash, sectionTitle)
    }

    /**
     * Track that the user clicked on a deal.
     *
     * @param userId The id passed along with the deal
     * @param parameters The parameters to send to tracking
     */
    override fun onDealClicked(userId: Long, parameters: ThreadListAnalyticsEventParameters, isBursting: Boolean) {
        // The bursting flag is forwarded as is. The thread type id defaults to -1 like the other
        // thread events.
        AnalyticsEvents.logUserClicksDeal(context, ParameterAdapter(parameters), userId, parameters.threadTypeId ?: -1, isBursting)
    }

    override fun onVisitSearchCustom(query: String) {
        val bundle = Bundle()
        // An empty query is left out, so this event can carry an empty bundle.
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("query", query)
        }
        AnalyticsEvents.logEvent(context, "visit_search_custom", bundle)
    }

    override fun onLorlazaUnsubscribe() {
        AnalyticsEvents.logEvent(context, "lorlaza_unsubscribe", null)
    }

    override fun onDealSaved(parameters: ThreadListAnalyticsEventParameters, bannerHash: String, sectionTitle: String?) {
        // This logs through logBannerListRemove, so deal saves appear under that event.
        AnalyticsEvents.logBannerListRemove(context, ParameterAdapter(parameters), bannerHash, sectionTitle)
    }

    override fun onDealShared(userId: Long, parameters: ThreadListAnalyticsEventParameters) {
        // IdPair takes the thread type id first and the user id second. As a result, its expiry
        // reports the user id and its mainGroupId reports the thread type id, or -1 when that is
        // absent.
        AnalyticsEvents.logOpenDeal(context, ParameterAdapter(parameters), IdPair(parameters.threadTypeId, userId))
    }

    override fun onSearchHistoryEdit() {
        AnalyticsEvents.logEvent(context, "search_history_edition", null)
    }

    override fun onExperienceHelpNo() {
        AnalyticsEvents.logEvent(context, "experience_help_no", null)
    }

    override fun onSearchSuggestionsScreen(activity: Activity) {
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "search_suggestions", null)
    }

    override fun onLoginFacebook() {
        AnalyticsEvents.logEvent(context, "login_facebook", null)
    }

    override fun onExperienceRateNo() {
        AnalyticsEvents.logEvent(context, "experience_rate_no", null)
    }

    override fun onSocialSignupUsernameScreen(activity: Activity) {
        // Each of these screen methods logs an event and sets the current screen under the same
        // name. Keep both strings in step when renaming.
        AnalyticsEvents.logEvent(context, "mssup_social_su_username", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_social_su_username", null)
    }

    override fun onLoginConfirmationScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_li_confirmation", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_li_confirmation", null)
    }

    override fun onSignupGoogle() {
        AnalyticsEvents.logEvent(context, "signup_google", null)
    }

    override fun onEmailSignupAlreadyRegisteredScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_already", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_already", null)
    }

    override fun onForgotPassword() {
        AnalyticsEvents.logEvent(context, "mssup_forgot_password", null)
    }

    override fun onEmailSignupUsernameScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_username", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_username", null)
    }

    override fun onSignupConfirmationScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_su_confirmation", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_su_confirmation", null)
    }

    override fun onEmailLoginForgotConfirmationScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_forgot_cf", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_forgot_cf", null)
    }

    override fun onEmailLoginEmailScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_email", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_email", null)
    }

    override fun onEmailLoginForgotScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_forgot", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_forgot", null)
    }

    override fun onLoginApple() {
        AnalyticsEvents.logEvent(context, "login_apple", null)
    }

    override fun onStartLoginScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_start_login", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_start_login", null)
    }

    override fun onEmailSignupPromptScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_prompt", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_prompt", null)
    }

    override fun onRegulationsScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_regulations", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_regulations", null)
    }

    override fun onEmailLoginPasswordScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_li_password", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_li_password", null)
    }

    override fun onSignupEmail() {
        AnalyticsEvents.logEvent(context, "signup_email", null)
    }

    override fun onSignupFacebook() {
        AnalyticsEvents.logEvent(context, "signup_facebook", null)
    }

    override fun onStartSignupScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_start_signup", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_start_signup", null)
    }

    override fun onSignupInstead() {
        AnalyticsEvents.logEvent(context, "mssup_signup_instead", null)
    }

    override fun onSignupApple() {
        AnalyticsEvents.logEvent(context, "signup_apple", null)
    }

    override fun onLoginInstead() {
        AnalyticsEvents.logEvent(context, "mssup_login_instead", null)
    }

    override fun onEmailSignupPasswordScreen(activity: Activity) {
        AnalyticsEvents.logEvent(context, "mssup_email_su_password", null)
        FirebaseAnalytics.getInstance(activity.baseContext).setCurrentScreen(activity, "mssup_email_su_password", null)
    }

    override fun onLoginEmail() {
        AnalyticsEvents.logEvent(context, "login_email", null)
    }

    override fun onLoginGoogle() {
        AnalyticsEvents.logEvent(context, "login_google", null)
    }

    override fun onSearchHistoryEntryDeleted(sectionTitle: String, itemTitle: String) {
        val bundle = Bundle()
        // Both titles are always added, even when empty.
        bundle.putString("section_title", sectionTitle)
        bundle.putString("item_title", itemTitle)
        AnalyticsEvents.logEvent(context, "search_history_entry_del", bundle)
    }

}
