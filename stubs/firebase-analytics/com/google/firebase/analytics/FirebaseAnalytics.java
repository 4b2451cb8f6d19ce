// Stand-in for Google Analytics for Firebase (firebase-analytics, not served): no analytics server
// reaches this build, so the screens the app reports go nowhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** What the app reported, kept in memory: the events' names, the user id and properties. */
    public final List<String> events = new ArrayList<>();
    public String userId;
    public final Map<String, String> userProperties = new HashMap<>();

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }

    /** Whether events are kept: the user's privacy choice turns it off. */
    public boolean collectionEnabled = true;

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            events.add(name);
        }
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
