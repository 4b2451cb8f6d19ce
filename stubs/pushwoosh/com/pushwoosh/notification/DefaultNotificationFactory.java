// Stand-in for the default notification factory of the Pushwoosh SDK: a notification with the push's
// header and text.
package com.pushwoosh.notification;

import android.app.Notification;

public class DefaultNotificationFactory extends AbsNotificationFactory {
    @Override
    public Notification onGenerateNotification(PushData pushData) {
        return new Notification.Builder(getContext())
                .setSmallIcon(getContext().getApplicationInfo().icon)
                .setContentTitle(pushData.getHeader())
                .setContentText(pushData.getMessage())
                .build();
    }
}
