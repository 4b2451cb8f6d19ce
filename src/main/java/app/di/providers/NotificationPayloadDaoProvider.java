/*
 * Supplies ThreadCacheDao by resolving the PepperDatabase and calling getThreadCacheDao() on it
 * for every request.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.ThreadCacheDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationPayloadDaoProvider implements Factory<ThreadCacheDao> {
    /**
     * Resolved only inside get(), so the database is not touched when this factory is constructed.
     */
    public final Provider<PepperDatabase> databaseProvider;

    public NotificationPayloadDaoProvider(Provider<PepperDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ThreadCacheDao get() {
        // No DAO is kept here; whether repeated calls share one depends on the database that
        // databaseProvider returns.
        ThreadCacheDao threadCacheDao = databaseProvider.get().getThreadCacheDao();
        CoroutineUtils.checkNotNull(threadCacheDao, "Cannot return null from a non-@Nullable @Provides method");
        return threadCacheDao;
    }
}
