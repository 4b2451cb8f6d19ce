/*
 * Handles the dismissal of a notification. After super.onReceive injects the tasks, it marks the
 * notification and its stack as read when their IDs are non-empty, and it opens nothing.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.notification.tasks.NotificationPayloadTask;
import app.notification.tasks.StackTraceTask;

import dagger.android.DaggerBroadcastReceiver;
import javax.inject.Inject;

public class AndroidTemplateNotificationCanceledBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject public NotificationPayloadTask markNotificationRead;

    @Inject public StackTraceTask markNotificationStackRead;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        Bundle extras = intent.getExtras();
        if (extras != null) {

            String notificationId = extras.getString("com.belnerex.pelando.extra:notification_id");
            if (!TextUtils.isEmpty(notificationId)) {
                markNotificationRead.execute(new String[]{notificationId});
            }

            String notificationStackId = extras.getString("com.belnerex.pelando.extra:notification_stack_id");
            if (!TextUtils.isEmpty(notificationStackId)) {
                markNotificationStackRead.execute(new String[]{notificationStackId});
            }
        }
    }

}
