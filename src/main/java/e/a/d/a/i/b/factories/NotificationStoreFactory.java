/*
 * Builds a NotificationPayloadLocalDataStore from app.search.history2 on every get() call, over
 * the ThreadCacheDao taken from the stored provider.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history2.NotificationPayloadLocalDataStore;
import app.data.dao.ThreadCacheDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationStoreFactory implements Factory {

    /**
     * Typed as ThreadCacheDao; its value is the store's single constructor argument.
     */
    public final Provider<ThreadCacheDao> notificationDaoProvider;

    public NotificationStoreFactory(Provider<ThreadCacheDao> notificationDaoProvider) {
        this.notificationDaoProvider = notificationDaoProvider;
    }

    @Override
    public Object get() {

        ThreadCacheDao notificationDao = notificationDaoProvider.get();
        // Throws with the parameter name notificationDao when the provider returns null, before
        // the store is built.
        Intrinsics.checkNotNullParameter(notificationDao, "notificationDao");

        NotificationPayloadLocalDataStore notificationPayloadLocalDataStore = new NotificationPayloadLocalDataStore(notificationDao);

        CoroutineUtils.checkNotNull(notificationPayloadLocalDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return notificationPayloadLocalDataStore;
    }
}
