/*
 * Handles a tap on a notification. It reads the destination intents from the extras, or falls back
 * to the main activity when there are none. It marks the notification and its stack as read,
 * launches the destinations, and then marks a user activity or a keyword alert as read when their
 * IDs are present. Any exception is reported and not rethrown, so a bad notification never crashes
 * the receiver.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.app.activity.MainActivity;

import app.notification.tasks.NotificationPayloadTask;
import app.notification.tasks.ScheduleJobTask;
import app.notification.tasks.ScheduleSecondJobTask;
import app.notification.tasks.StackTraceTask;
import app.di.providers.AppUtils;

import java.util.ArrayList;

import dagger.android.DaggerBroadcastReceiver;
import javax.inject.Inject;

public class AndroidTemplateNotificationBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject public NotificationPayloadTask markNotificationRead;

    @Inject public StackTraceTask markNotificationStackRead;

    @Inject public ScheduleJobTask markKeywordAlertRead;

    @Inject public ScheduleSecondJobTask markUserActivityRead;

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive performs the injection, so it must run before any of the task fields are
        // used.
        super.onReceive(context, intent);

        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                ArrayList<Intent> intents = extras.getParcelableArrayList("com.belnerex.pelando.extra:notification_destination_intent");
                // A missing or empty list is reported, then replaced by a single main-activity
                // intent with CLEAR_TOP, so the tap still opens the app.
                if (intents == null || intents.size() == 0) {
                    AppUtils.reportException(new Exception("empty intents in a notification"));

                    intents = new ArrayList<>(1);
                    Intent tempIntent = MainActivity.createIntent(context);
                    tempIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intents.add(tempIntent);
                }

                Intent[] destinationIntents = intents.toArray(new Intent[intents.size()]);

                String notificationId = extras.getString("com.belnerex.pelando.extra:notification_id");
                if (!TextUtils.isEmpty(notificationId)) {
                    markNotificationRead.execute(new String[]{notificationId});
                }

                String notificationStackId = extras.getString("com.belnerex.pelando.extra:notification_stack_id");
                if (!TextUtils.isEmpty(notificationStackId)) {
                    markNotificationStackRead.execute(new String[]{notificationStackId});
                }

                // This broadcast context is not an activity, so the first intent needs NEW_TASK.
                // startActivities stacks the intents, leaving the last one on top.
                destinationIntents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivities(destinationIntents);

                long userActivityId = extras.getLong("com.belnerex.pelando.extra:notification_user_activity_to_mark_as_read", -1L);
                // -1 means the extra is absent, so an ID of 0 is still marked as read.
                if (userActivityId > -1L) {
                    markUserActivityRead.execute(new Long[]{Long.valueOf(userActivityId)});
                }

                long keywordAlertId = extras.getLong("com.belnerex.pelando.extra:notification_keyword_alert_thread_id_to_mark_as_read", -1L);
                if (keywordAlertId > -1L) {
                    markKeywordAlertRead.execute(new Long[]{Long.valueOf(keywordAlertId)});
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
        }
    }

}
