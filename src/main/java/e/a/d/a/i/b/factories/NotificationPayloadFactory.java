package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.data.notification.NotificationPayloadLocalDataStore;
import app.core.data.notification.NotificationPayloadRepositoryImpl;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies a NotificationPayloadRepositoryImpl over the local payload store. The store is fetched
 * from its provider on every call, not once.
 */
public final class NotificationPayloadFactory implements b {

    public final a<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider;

    public NotificationPayloadFactory(a<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider) {
        this.notificationPayloadLocalDataStoreProvider = notificationPayloadLocalDataStoreProvider;
    }

    @Override
    public Object get() {

        NotificationPayloadLocalDataStore notificationPayloadLocalDataStore = notificationPayloadLocalDataStoreProvider.get();
        i.e(notificationPayloadLocalDataStore, "notificationPayloadLocalDataStore");

        // Builds a new repository per call. Repositories from separate calls share only what the
        // store provider hands back.
        NotificationPayloadRepositoryImpl notificationPayloadRepository = new NotificationPayloadRepositoryImpl(notificationPayloadLocalDataStore);

        CoroutineUtils.checkNotNull(notificationPayloadRepository, "Cannot return null from a non-@Nullable @Provides method");
        return notificationPayloadRepository;
    }
}
