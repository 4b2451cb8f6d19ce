// Stand-in for Firebase Cloud Messaging's service (firebase-messaging, not served): no push server
// reaches this build, so nothing delivers messages; the app's subclass is started and called like
// any service, and a test or the start command may hand it a RemoteMessage itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
