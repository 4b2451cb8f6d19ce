/*
 * Runnable that calls i() on the c_4 field of the stored listener's enclosing instance;
 * AutoInitListener passes it to e_4.execute.
 */
package app.messaging.query;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenRefreshTask implements Runnable {
    public final FirebaseMessaging.a listener;

    public TokenRefreshTask(FirebaseMessaging.a listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.this$0.c_4.i();
    }
}
