// Stand-in for the Batch push SDK (batch-sdk, not served): no Batch server reaches this build, so no
// message is a Batch push and new intents carry nothing for it.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

public final class Batch {

    private Batch() {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static final class Push {

        private Push() {
        }

        public static boolean isBatchPush(RemoteMessage message) {
            return false;
        }
    }
}
