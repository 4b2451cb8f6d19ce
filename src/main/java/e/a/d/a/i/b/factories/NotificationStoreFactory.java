package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.database.NotificationPayloadLocalDataStoreImpl;
import app.core.database.dao.NotificationDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the local notification payload store: a NotificationPayloadLocalDataStoreImpl backed by
 * the notification DAO.
 */
public final class NotificationStoreFactory implements Factory {

    public final Provider<NotificationDao> notificationDaoProvider;

    public NotificationStoreFactory(Provider<NotificationDao> notificationDaoProvider) {
        this.notificationDaoProvider = notificationDaoProvider;
    }

    @Override
    public Object get() {

        NotificationDao notificationDao = notificationDaoProvider.get();
        Intrinsics.checkNotNullParameter(notificationDao, "notificationDao");

        // Each call wraps the DAO in a new store, so state kept by one store is not seen by
        // another.
        NotificationPayloadLocalDataStoreImpl notificationPayloadLocalDataStore = new NotificationPayloadLocalDataStoreImpl(notificationDao);

        CoroutineUtils.checkNotNull(notificationPayloadLocalDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return notificationPayloadLocalDataStore;
    }
}
