package app.teldelor.injection;

import repository.NotificationRepository;
import app.common.coroutine.CoroutineUtils;
import app.data.dao.ItemDao;
import t.p.c.i;

/**
 * Builds a NotificationRepository over an ItemDao. The field is named notificationDaoProvider, but
 * ItemDao is the type wired. Each get() returns a new repository.
 */
public final class NotificationRepositoryFactory implements r.b.b {
    public final s.a.a<ItemDao> notificationDaoProvider;

    public NotificationRepositoryFactory(s.a.a<ItemDao> notificationDaoProvider) {
        this.notificationDaoProvider = notificationDaoProvider;
    }

    @Override
    public Object get() {
        ItemDao notificationDao = this.notificationDaoProvider.get();

        i.e(notificationDao, "notificationDao");
        NotificationRepository notificationRepository = new NotificationRepository(notificationDao);

        CoroutineUtils.checkNotNull(notificationRepository, "Cannot return null from a non-@Nullable @Provides method");

        return notificationRepository;
    }
}
