// Stand-in for the hit builders of Google Analytics (see GoogleAnalytics.java).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds Analytics hits as maps: "&t" holds the hit type, and each setter puts its value under its
 * own parameter key.
 */
public class HitBuilders {
    public static class ScreenViewBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public ScreenViewBuilder() {hit.put("&t", "screenview");}

        /** Sets a custom dimension. */
        public ScreenViewBuilder a(int index, String value) {
            hit.put("&cd" + index, value);
            return this;
        }

        public Map<String, String> a() {return hit;}
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {hit.put("&t", "event");}

        /** Category. */
        public EventBuilder a(String category) {hit.put("&ec", category); return this;}

        /** Label. */
        public EventBuilder b(String label) {hit.put("&el", label); return this;}

        /** Action. */
        public EventBuilder c(String action) {hit.put("&ea", action); return this;}

        /** Value. */
        public EventBuilder a(long value) {hit.put("&ev", String.valueOf(value)); return this;}

        public Map<String, String> a() {return hit;}
    }
}
