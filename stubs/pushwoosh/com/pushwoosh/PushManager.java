// Stand-in for the Pushwoosh push SDK, which no registry serves: it keeps the notification factory,
// the registration state and the token, and turns a received push (onMessageReceived, what the SDK's
// own receiver does) into a notification through the factory. It reaches no push server.
package com.pushwoosh;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pushwoosh.notification.AbsNotificationFactory;
import com.pushwoosh.notification.DefaultNotificationFactory;
import com.pushwoosh.notification.PushData;

public class PushManager {
    private static PushManager instance;
    private static String pushToken;

    private final Context context;
    private AbsNotificationFactory notificationFactory = new DefaultNotificationFactory();
    /** The screen last created, whose start a registration's answer follows. */
    private Activity screen;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {screen = activity;}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {if (screen == activity) screen = null;}
        });
    }

    public static synchronized PushManager getInstance(Context context) {
        // One per Application, whose screens it follows.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushManager(context);
        return instance;
    }

    public static void setSimpleNotificationMode(Context context) {}

    public static String getPushToken(Context context) {return pushToken;}

    public static String getPushwooshHWID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setNotificationFactory(AbsNotificationFactory factory) {notificationFactory = factory;}

    /**
     * Registers with no server: the token is this device's id, and the app is told by broadcast. As a push
     * service's answer, the broadcast comes after the screen's start: once the screen last created is laid out.
     */
    public void registerForPushNotifications() {
        pushToken = getPushwooshHWID(context);
        final Intent registered = new Intent(context.getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION")
                .putExtra("REGISTER_EVENT", pushToken);
        final View window = screen != null ? screen.getWindow().getDecorView() : null;
        if (window == null || window.isLaidOut()) {
            context.sendBroadcast(registered);
            return;
        }
        window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                context.sendBroadcast(registered);
            }
        });
    }

    /** Starts the SDK: with no server there is nothing to reach. */
    public void onStartup(Context context) {}

    public void unregisterForPushNotifications() {pushToken = null;}

    /** Shows a received push through the notification factory; the notification opens the app with it. */
    public Notification onMessageReceived(Bundle extras) {
        PushData data = new PushData(extras);
        Intent notifyIntent = new Intent(context.getPackageName() + ".MESSAGE").putExtra("pushBundle", extras);
        notificationFactory.setContext(context);
        notificationFactory.setNotifyIntent(notifyIntent);
        Notification notification = notificationFactory.onGenerateNotification(data);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = data.getMessageId();
            manager.notify(id != null && id.matches("\\d+") ? Integer.parseInt(id) : 1, notification);
        }
        return notification;
    }
}
