/*
 * Wraps the ItemDao from the provider in a new AndroidNotificationRepositoryImpl on each get().
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import repository.AndroidNotificationRepositoryImpl;
import app.common.coroutine.CoroutineUtils;
import app.data.dao.ItemDao;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationRepositoryFactory implements Factory {
    /**
     * The field is named for notifications but typed as ItemDao, and the type decides what gets
     * injected.
     */
    public final Provider<ItemDao> notificationDaoProvider;

    public NotificationRepositoryFactory(Provider<ItemDao> notificationDaoProvider) {
        this.notificationDaoProvider = notificationDaoProvider;
    }

    @Override
    public Object get() {
        ItemDao notificationDao = this.notificationDaoProvider.get();

        // A null DAO fails here with "notificationDao" in the message, so the repository never
        // receives null.
        Intrinsics.checkNotNullParameter(notificationDao, "notificationDao");
        AndroidNotificationRepositoryImpl notificationRepository = new AndroidNotificationRepositoryImpl(notificationDao);

        CoroutineUtils.checkNotNull(notificationRepository, "Cannot return null from a non-@Nullable @Provides method");

        return notificationRepository;
    }
}
