/*
 * On success, casts the result to TokenResult and acts only if messaging.d.b() is true and the
 * result's store returns a non-null next(). The syncScheduled flag is read under the result's own
 * lock, and startSync(0L) is called after that lock is released, only when no sync was scheduled.
 */
package app.messaging.query;

import com.google.firebase.messaging.FirebaseMessaging;

import e.g.b.e.k.e_2;

public final class TokenSuccessListener implements e_2 {
    public final FirebaseMessaging messaging;

    public TokenSuccessListener(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public final void onSuccess(Object object) {
        FirebaseMessaging messaging = this.messaging;
        TokenResult tokenResult = (TokenResult) object;
        if (messaging.d.b() && tokenResult.store.next() != null) {
            boolean syncScheduled;
            synchronized (tokenResult) {
                syncScheduled = tokenResult.syncScheduled;
            }
            if (!syncScheduled) {
                tokenResult.startSync(0L);
            }
        }
    }
}
