/*
 * Keeps an integer counter in the private "pending_intent_preferences" file. It reads 0 until it
 * is first incremented.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PendingIntentPreferences {

    public final SharedPreferences preferences;

    public PendingIntentPreferences(Context context) {
        preferences = context.getSharedPreferences("pending_intent_preferences", 0);
    }


    public int getPendingIntentId() {
        return preferences.getInt("pending_intent_id", 0);
    }


    /**
     * Stores the current value plus one using apply, so 0 becomes 1. Because apply updates the
     * in-memory copy, the next getPendingIntentId call sees the new value. Integer.MAX_VALUE plus
     * one wraps to Integer.MIN_VALUE.
     */
    public void incrementPendingIntentId() {
        int nextPendingIntentId = getPendingIntentId() + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("pending_intent_id", nextPendingIntentId);
        editor.apply();
    }
}
