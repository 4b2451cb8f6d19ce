package com.belnerex.launchpad.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The prompts shown now and then between the threads of the main list (rate the app, turn on push
 * notifications, subscribe to the newsletter). shouldShowPrompt picks the one of this list load:
 * every PROMPT_INTERVAL-th load shows the next prompt in turn, the others none.
 */
public enum InlinePeriodicPrompt {
    SMART_RATE(0, "smart_rate"),
    PUSH_NOTIFICATIONS(1, "push_notifications"),
    NEWSLETTER(2, "newsletter");

    static final int PROMPT_INTERVAL = 5;
    private static final String PREFERENCES = "inline_periodic_prompt";
    private static final String KEY_LOADS = "list_loads";

    private final int index;
    private final String label;

    InlinePeriodicPrompt(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    /** Counts this list load and returns the prompt that it shows, or null. */
    public static InlinePeriodicPrompt shouldShowPrompt(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int loads = preferences.getInt(KEY_LOADS, 0) + 1;
        preferences.edit().putInt(KEY_LOADS, loads).apply();
        if (loads % PROMPT_INTERVAL != 0) {
            return null;
        }
        return values()[(loads / PROMPT_INTERVAL - 1) % values().length];
    }
}
