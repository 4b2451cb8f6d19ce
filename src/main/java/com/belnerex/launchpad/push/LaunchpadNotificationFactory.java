/*
 * Supplies push notifications built by PushNotificationHelper, falling back to the push library's
 * default factory.
 */
package com.belnerex.launchpad.push;

import android.app.Notification;

import com.pushwoosh.notification.DefaultNotificationFactory;
import com.pushwoosh.notification.PushData;

public class LaunchpadNotificationFactory extends DefaultNotificationFactory {

    @Override
    public Notification onGenerateNotification(PushData pushData) {
        Notification notification = PushNotificationHelper.createNotification(this, getContext(), pushData);
        // A null result from the helper hands generation back to the default implementation.
        if (notification != null) return notification;
        else return super.onGenerateNotification(pushData);
    }

}
