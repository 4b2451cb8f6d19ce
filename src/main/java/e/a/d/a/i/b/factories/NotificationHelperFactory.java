/*
 * Wraps the NotificationManagerCompat from its provider in a new NotificationCanceller on each
 * get() call.
 */
package e.a.d.a.i.b.factories;

import androidx.core.app.NotificationManagerCompat;

import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.NotificationCanceller;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory {
    public final Provider<NotificationManagerCompat> notificationManagerProvider;

    public NotificationHelperFactory(Provider<NotificationManagerCompat> provider) {
        this.notificationManagerProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        NotificationManagerCompat notificationManager = this.notificationManagerProvider.get();
        // The canceller is built around whatever manager instance the provider returns. A new
        // canceller is created per call, even if the manager itself is shared.
        NotificationCanceller notificationCanceller = new NotificationCanceller(notificationManager);
        CoroutineUtils.checkNotNull(notificationCanceller, "Cannot return null from a non-@Nullable @Provides method");
        return notificationCanceller;
    }
}
