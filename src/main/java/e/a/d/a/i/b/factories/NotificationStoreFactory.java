package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.database.NotificationPayloadLocalDataStoreImpl;
import app.core.database.dao.NotificationDao;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies the local notification payload store: a NotificationPayloadLocalDataStoreImpl backed by
 * the notification DAO.
 */
public final class NotificationStoreFactory implements b {

    public final a<NotificationDao> notificationDaoProvider;

    public NotificationStoreFactory(a<NotificationDao> notificationDaoProvider) {
        this.notificationDaoProvider = notificationDaoProvider;
    }

    @Override
    public Object get() {

        NotificationDao notificationDao = notificationDaoProvider.get();
        i.e(notificationDao, "notificationDao");

        // Each call wraps the DAO in a new store, so state kept by one store is not seen by
        // another.
        NotificationPayloadLocalDataStoreImpl notificationPayloadLocalDataStore = new NotificationPayloadLocalDataStoreImpl(notificationDao);

        CoroutineUtils.checkNotNull(notificationPayloadLocalDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return notificationPayloadLocalDataStore;
    }
}
