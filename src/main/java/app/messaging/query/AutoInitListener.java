/*
 * Reacts to an event in a(): when the wrapped FirebaseMessaging.a returns true from b(), a
 * TokenRefreshTask for that same object is passed to e_4.execute on its enclosing instance
 * (this$0).
 */
package app.messaging.query;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitListener implements e.g.d.k.b {
    public final FirebaseMessaging.a listener;

    public AutoInitListener(FirebaseMessaging.a listener) {
        this.listener = listener;
    }

    @Override
    public final void a(e.g.d.k.a event) {
        FirebaseMessaging.a listener = this.listener;
        if (listener.b()) {
            listener.this$0.e_4.execute(new TokenRefreshTask(listener));
        }
    }
}
