// Stand-in for Firebase Cloud Messaging's entry point (firebase-messaging, not served): no push server
// reaches this build, so the registration token is one made for this process, as FCM makes one per
// installation; getToken hands it back in a completed Play services Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
