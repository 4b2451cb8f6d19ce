// Stand-in for the notification factory of the Pushwoosh SDK (see com/pushwoosh/PushManager.java).
package com.pushwoosh.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

public abstract class AbsNotificationFactory {
    private Context context;
    private Intent notifyIntent;

    public abstract Notification onGenerateNotification(PushData pushData);

    public Context getContext() {return context;}

    public void setContext(Context context) {this.context = context;}

    /** The intent that opening the notification sends. */
    public Intent getNotifyIntent() {return notifyIntent;}

    public void setNotifyIntent(Intent notifyIntent) {this.notifyIntent = notifyIntent;}
}
