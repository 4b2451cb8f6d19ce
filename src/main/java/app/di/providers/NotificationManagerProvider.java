/*
 * Provides a NotificationManagerCompat for the Context that contextProvider returns, created
 * through NotificationManagerCompat.from on each get().
 */
package app.di.providers;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationManagerProvider implements Factory<NotificationManagerCompat> {
    public final Provider<Context> contextProvider;

    public NotificationManagerProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationManagerCompat get() {
        // The Context is resolved per call and passed to from(); the factory itself stores only
        // the provider, never a Context.
        NotificationManagerCompat provideNotificationManager = NotificationManagerCompat.from(this.contextProvider.get());
        CoroutineUtils.checkNotNull(provideNotificationManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideNotificationManager;
    }
}
