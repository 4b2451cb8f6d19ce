/*
 * Receives push broadcasts and opens the app's launch activity with the push payload attached. The
 * payload is passed both as the original extras and as a JSON string. The push library's
 * pre-handling step supplies the extras. Its post-handling step runs only after the activity has
 * been started.
 */
package com.belnerex.launchpad.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.internal.PushManagerImpl;

import org.json.JSONObject;

public class LaunchpadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            // A null result from pre-handling means nothing is launched and post-handling is
            // skipped.
            Bundle extras = PushManagerImpl.preHandlePush(context, intent);

            if (extras != null) {
                JSONObject bundleJSON = PushManagerImpl.bundleToJSON(extras);

                //start application activity
                Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context,
                // which is not an Activity.
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                appIntent.putExtras(extras);
                appIntent.putExtra("PUSH_RECEIVE_EVENT", bundleJSON.toString());
                context.startActivity(appIntent);

                PushManagerImpl.postHandlePush(context, intent);
            }
        }
    }
}
