// Stand-in for the push handling of the Pushwoosh SDK (see com/pushwoosh/PushManager.java): the push
// that a notification carries, read back when the notification is opened.
package com.pushwoosh.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManagerImpl {
    /** The push that the intent carries, or null when it carries none or was handled already. */
    public static Bundle preHandlePush(Context context, Intent intent) {
        Bundle push = intent.getBundleExtra("pushBundle");
        if (push == null || intent.getBooleanExtra("PUSH_HANDLED", false)) return null;
        return push;
    }

    public static void postHandlePush(Context context, Intent intent) {
        intent.putExtra("PUSH_HANDLED", true);
    }

    public static JSONObject bundleToJSON(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                Object value = bundle.get(key);
                json.put(key, value instanceof Bundle ? bundleToJSON((Bundle) value) : value);
            } catch (JSONException ignored) {
                // a value JSON can't hold is left out
            }
        }
        return json;
    }
}
