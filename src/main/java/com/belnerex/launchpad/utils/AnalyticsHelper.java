/*
 * Sends screen views and events to Google Analytics, mirrors them to Crashlytics, forwards events
 * to AppsFlyer, and opens an App Indexing view action for screens that have a title and URI. The
 * constructor creates the API client and the tracker once, and every later call reuses them.
 * trackScreen keeps the open indexing action in lastAction so the next trackScreen can end it
 * before starting another. The trackEvent overloads route to trackEventWithAction, with "tap" as
 * the default action.
 */
package com.belnerex.launchpad.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.pelando.R;

import io.fabric.sdk.android.Fabric;

public class AnalyticsHelper {

    /**
     * Each label is the category string sent to analytics and the first part of the AppsFlyer
     * event name; names and labels can differ, e.g. PIRATE sends "Native Ad".
     */
    public enum EventCategories {
        SUBMIT("submit"),
        EDIT_THREAD("edit"),
        SEARCH("search"),
        ACTIVITY("activity"),
        PUSH("push"),
        PRIVATE_MESSAGES("private-messages"),
        THREAD_LIST("listing"),
        PROFILE("profile"),
        YOUR_ACCOUNT("account"),
        THREAD_DETAILS("item"),
        COMMENTS("comment"),
        LOGIN_SIGNUP("login signup"),
        ONBOARDING("onboarding"),
        EVENT_HOME_BANNER("event-home-banner"),
        EVENT_DETAIL_BANNER("event-detail-banner"),
        COMPETITION("competition"),
        PIRATE("Native Ad"),
        SMART_RATE("rating control"),
        FEED("feed"),
        FEED_SETTINGS("feed settings"),
        QUICK_TIP_DIALOG("get deal prompt"),
        INLINE_PROMPT("inline prompt");

        EventCategories(String label) {
            this.label = label;
        }

        String label;

        public String getLabel() {
            return label;
        }
    }


    /**
     * value is the custom dimension index sent with a screen view, e.g. LOGGED_IN uses index 1.
     */
    public enum CustomDimensions {
        LOGGED_IN(1),
        GRID_SLIM_LIST(4);

        CustomDimensions(int value) {
            this.value = value;
        }

        int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * Only five screens get their own category. Every other screen, and a null screen, maps to
     * THREAD_LIST, and the null case also logs an error.
     */
    public static EventCategories getEventCategory(AppRouter.Screens screen) {
        if (screen != null) {
            switch (screen) {
                default:
                    return EventCategories.THREAD_LIST;
                case FEED_LIST:
                    return EventCategories.FEED;
                case CURRENT_USER_ACCOUNT:
                    return EventCategories.YOUR_ACCOUNT;
                case USER_ACCOUNT:
                    return EventCategories.PROFILE;
                case THREAD_DETAILS:
                    return EventCategories.THREAD_DETAILS;
                case SEARCH:
                    return EventCategories.SEARCH;
            }
        } else {
            Log.e(TAG, "Screens enum instance is null!");
            return EventCategories.THREAD_LIST;
        }
    }

    public AnalyticsHelper(Context context) {
        apiClient = new GoogleApiClient.Builder(context)
                .a(AppIndex.a)
                .b();
        googleAnalytics = GoogleAnalytics.a(context);
        tracker = googleAnalytics.a(analyticsConfigResId);
        tracker.c(true);
    }

    public void trackScreen(String screenName, String title, String description, Uri screenUri) {
        // Any open indexing action is ended first, even when this call has no title or URI, so at
        // most one action is open at a time.
        if (lastAction != null) {
            // end app-indexing
            AppIndex.c.b(apiClient, lastAction);
            lastAction = null;
            apiClient.d();
        }

        // An indexing action starts only when both title and URI are present; the description is
        // optional.
        if (title != null && screenUri != null) {
            // start new app-indexing session
            apiClient.c();
            // Build the app-indexing entity representing the current screen
            Thing.Builder thingBuilder = new Thing.Builder()
                    .c(title)
                    .b(screenUri);
            if (description != null) {
                thingBuilder.d(description);
            }

            lastAction = new Action.Builder("http://schema.org/ViewAction")
                    .a(thingBuilder.b())
                    .b("http://schema.org/CompletedActionStatus")
                    .a();
            // begin App Indexing
            AppIndex.c.a(apiClient, lastAction);
        }

        // With a screen name, the name and then a built screen view go to the tracker, and the
        // name goes to Crashlytics under last_screen. Without a name, no screen view is sent, and
        // an exception naming the title goes to Crashlytics instead.
        if (screenName != null) {
            tracker.a(screenName);
            tracker.a(new HitBuilders.ScreenViewBuilder().a());
            if (Fabric.j() && Fabric.a(Crashlytics.class) != null)
                Fabric.a(Crashlytics.class).c.a("last_screen", screenName);
        } else {
            if (Fabric.j() && Fabric.a(Crashlytics.class) != null)
                Fabric.a(Crashlytics.class).c.a(new Exception("screenName blank for " + title));
        }
    }


    /**
     * Shorthand for events whose action is "tap".
     */
    public void trackEvent2(EventCategories category, String label) {
        trackEventWithAction(category, label, "tap");
    }


    public void trackEventWithAction(EventCategories category, String label, String action) {
        // The hit carries category label, label, action and the value 1. The same three strings go
        // to Crashlytics as last_event joined by " | ", and to AppsFlyer joined by dashes with
        // "-1" appended, e.g. SEARCH, "go", "tap" becomes "search-go-tap-1".
        tracker.a(new HitBuilders.EventBuilder()
                .a(category.getLabel())
                .b(label)
                .c(action)
                .a(1L)
                .a());
        if (Fabric.j() && Fabric.a(Crashlytics.class) != null)
            Fabric.a(Crashlytics.class).c.a("last_event", category.getLabel() + " | " + label + " | " + action);
        AppsFlyerLib.getInstance().trackEvent(ApplicationController.getContext().getApplicationContext(),
                category.getLabel() + "-" + label + "-" + action + "-1", null);
    }

    // The names that the screens call.
    public void trackEvent(EventCategories category, String label) {
        trackEvent2(category, label);
    }

    public void trackEvent(EventCategories category, String label, String action) {
        trackEventWithAction(category, label, action);
    }

    /**
     * Sends one screen view carrying value at the dimension's index, through
     * trackScreenWithDimension, where the value is named screenName.
     */
    public void setCustomDimension(CustomDimensions customDimension, String value) {
        trackScreenWithDimension(customDimension, value);
    }

    public void trackScreenWithDimension(CustomDimensions customDimension, String screenName) {
        tracker.a(new HitBuilders.ScreenViewBuilder()
                .a(customDimension.getValue(), screenName).a());
    }


    /**
     * Field initializers run before the constructor body, so this id is already set when the
     * constructor reads it, even though it is declared below.
     */
    final int analyticsConfigResId = R.xml.analytics;
    GoogleApiClient apiClient;
    GoogleAnalytics googleAnalytics;
    Tracker tracker;

    /**
     * Null until trackScreen opens an action, and null again once the next call ends it.
     */
    Action lastAction;

    static final String TAG = AnalyticsHelper.class.getSimpleName();

}
