/*
 * Holds the signed-in account's data on top of User: vote powers, credentials, email,
 * linked-account ids, messaging permissions, enabled activity types, in-app action flags and a
 * newsletter flag. Gson annotations read the JSON key can_message into canSendMessage. The
 * nullable Boolean getters turn a missing value into false, while the other getters return the
 * fields as stored, null included. The shared-thread flag is not held in any instance; it lives in
 * the app's shared preferences and is reached only through the two static methods.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.inkapplications.preferences.BooleanPreference;
import com.belnerex.launchpad.core.CoreController;

import java.util.List;

public class CurrentUser extends User {
    public static final String USER_HAS_VOTED_IN_APP = "user_has_voted";
    public static final String USER_HAS_COMMENTED_IN_APP = "user_has_commented";
    public static final String USER_HAS_SAVED_THREAD_IN_APP = "user_has_saved_thread";
    public static final String USER_HAS_SUBSCRIBED_TO_THREAD_IN_APP = "user_has_subscribed_to_thread";

    public static final String HOT_VOTE_POWER = "hot_vote_power";
    public static final String COLD_VOTE_POWER = "cold_vote_power";
    public static final String TOKEN = "token";
    public static final String SECRET = "secret";
    public static final String EMAIL = "email";
    public static final String CAN_SEND_MESSAGE = "can_send_message";
    public static final String FACEBOOK_ID = "facebook_id";
    public static final String TWITTER_ID = "twitter_id";
    public static final String ADMIN_MESSAGEABLE = "admin_messageable";
    /**
     * Unlike the other keys, this one is built from the class's simple name, giving
     * CurrentUser.hasUserSharedThread, and it is the preference key that both static methods below
     * use.
     */
    public static final String USER_HAS_SHARED_THREAD = CurrentUser.class.getSimpleName() + ".hasUserSharedThread";
    public static final String NEWSLETTER_SUBSCRIBED = "newsletter";


    /**
     * Builds a BooleanPreference over CoreController's shared preferences on each call, with false
     * passed as its default, so the answer does not depend on any CurrentUser object.
     */
    public static boolean hasUserSharedAThreadInApp(){
        return new BooleanPreference(CoreController.getSharedPreferences(), USER_HAS_SHARED_THREAD, false).e();
    }

    /**
     * Writes under the same key the reader uses, so a later hasUserSharedAThreadInApp call sees
     * this value; this preference is built without a default argument.
     */
    public static void setHasUserSharedAThreadInApp(boolean hasUserCommented){
        new BooleanPreference(CoreController.getSharedPreferences(), USER_HAS_SHARED_THREAD).a(hasUserCommented);
    }

    /**
     * Decimal vote powers; their getters return null when the source data had no value.
     */
    Double voteHotPower;
    Double voteColdPower;

    String token;
    String secret;
    String email;

    /**
     * Read from the JSON key can_message, not from a name derived from the field.
     */
    @SerializedName(value="can_message")
    Boolean canSendMessage;

    String facebookId;
    String twitterId;

    Boolean adminMessagable;

    /**
     * Has no setter here, and the getter hands back this same list object, so a caller that edits
     * the returned list edits this user's list.
     */
    List<UserActivityType> enabledActivityTypes;

    /**
     * Nullable in-app action flags; each getter maps null to false, so an unset flag and false
     * read the same.
     */
    Boolean hasUserVotedOnThreadInApp;
    Boolean hasUserCommentedInApp;
    Boolean hasUserSavedThreadInApp;
    Boolean hasUserSubscribedToThreadInApp;

    Boolean isNewsletterSubscribed;

    public Double getVoteHotPower() {
        return voteHotPower;
    }

    public void setVoteHotPower(Double voteHotPower) {
        this.voteHotPower = voteHotPower;
    }

    public Double getVoteColdPower() {
        return voteColdPower;
    }

    public void setVoteColdPower(Double voteColdPower) {
        this.voteColdPower = voteColdPower;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns false when the field was never set, for example when the JSON lacked can_message, so
     * the Boolean it returns is never null.
     */
    public Boolean getCanSendMessage() {
        return canSendMessage != null ? canSendMessage : false;
    }

    public void setCanSendMessage(Boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    /**
     * Same rule as getCanSendMessage: null becomes false.
     */
    public Boolean isAdminMessagable() {
        return adminMessagable != null ? adminMessagable : false;
    }

    public void setAdminMessagable(Boolean adminMessagable) {
        this.adminMessagable = adminMessagable;
    }

    public List<UserActivityType> getEnabledActivityTypes() {
        return enabledActivityTypes;
    }

    /**
     * The method name says Comment while the field and setter say Commented; it reads
     * hasUserCommentedInApp, and null gives false.
     */
    public Boolean hasUserCommentInApp() {
        return hasUserCommentedInApp != null ? hasUserCommentedInApp : false;
    }

    public void setHasUserCommentedInApp(Boolean hasUserCommentedInApp) {
        this.hasUserCommentedInApp = hasUserCommentedInApp;
    }

    public Boolean hasUserSavedThreadInApp() {
        return hasUserSavedThreadInApp != null ? hasUserSavedThreadInApp : false;
    }

    public void setHasUserSavedThreadInApp(Boolean hasUserSavedThreadInApp) {
        this.hasUserSavedThreadInApp = hasUserSavedThreadInApp;
    }

    public Boolean hasUserSubscribedToThreadInApp() {
        return hasUserSubscribedToThreadInApp != null ? hasUserSubscribedToThreadInApp : false;
    }

    public void setHasUserSubscribedToThreadInApp(Boolean hasUserSubscribedToThreadInApp) {
        this.hasUserSubscribedToThreadInApp = hasUserSubscribedToThreadInApp;
    }

    public Boolean hasUserVotedOnThreadInApp() {
        return hasUserVotedOnThreadInApp != null ? hasUserVotedOnThreadInApp : false;
    }

    public void setHasUserVotedOnThreadInApp(Boolean hasUserVotedOnThreadInApp) {
        this.hasUserVotedOnThreadInApp = hasUserVotedOnThreadInApp;
    }

    /**
     * An account whose data never set this flag counts as not subscribed, because null reads as
     * false.
     */
    public Boolean isNewsletterSubscribed() {
        return isNewsletterSubscribed != null ? isNewsletterSubscribed : false;
    }

    public void setNewsletterSubscribed(Boolean isNewsletterSubscribed) {
        this.isNewsletterSubscribed = isNewsletterSubscribed;
    }

    /**
     * Leaves the object unchanged before caching; unlike Device, no id is assigned here.
     */
    @Override
    public void prepareForCache() {

    }

    /**
     * Lists this class's fields plus isAdmin and isModerator, which are not declared in this class
     * and come from the superclass chain; the in-app flags and the newsletter flag are not
     * printed.
     */
    @Override
    public String toString() {
        return "CurrentUser{" +
                "voteHotPower=" + voteHotPower +
                ", voteColdPower=" + voteColdPower +
                ", token='" + token + '\'' +
                ", secret='" + secret + '\'' +
                ", email='" + email + '\'' +
                ", canSendMessage=" + canSendMessage +
                ", facebookId='" + facebookId + '\'' +
                ", twitterId='" + twitterId + '\'' +
                ", adminMessagable=" + adminMessagable +
                ", isAdmin=" + isAdmin +
                ", isModerator=" + isModerator +
                ", enabledActivityTypes=" + enabledActivityTypes +
                '}';
    }
}
