/*
 * Runnable that, when run, calls i() on the stored FirebaseInstanceId only if b() on the messaging
 * object's d field returns true. Both references are fixed at construction, and the check is made
 * when run() executes, not when the task is created.
 */
package app.messaging.query;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final FirebaseInstanceId instanceId;

    public AutoInitTask(FirebaseMessaging messaging, FirebaseInstanceId instanceId) {
        this.messaging = messaging;
        this.instanceId = instanceId;
    }

    @Override
    public final void run() {
        FirebaseMessaging messaging = this.messaging;
        FirebaseInstanceId instanceId = this.instanceId;
        if (messaging.d.b()) {
            instanceId.i();
        }
    }
}
