// Stand-in for a Google Analytics tracker (see GoogleAnalytics.java).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    /** Sets the screen of the hits that follow. */
    public void a(String screenName) {this.screenName = screenName;}

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) sent.put("&cd", screenName);
        hits.add(sent);
    }

    /** Turns advertising id collection on or off. */
    public void c(boolean enabled) {}

    public List<Map<String, String>> getHits() {return hits;}
}
