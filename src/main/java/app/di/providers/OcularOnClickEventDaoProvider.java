/*
 * Supplies ThreadLookupDao by resolving the PepperDatabase and asking it for getThreadLookupDao()
 * on each call; this factory keeps no DAO of its own.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.ThreadLookupDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OcularOnClickEventDaoProvider implements Factory<ThreadLookupDao> {
    /**
     * Held unresolved; the database is obtained only when get() runs.
     */
    public final Provider<PepperDatabase> databaseProvider;

    public OcularOnClickEventDaoProvider(Provider<PepperDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ThreadLookupDao get() {
        ThreadLookupDao threadLookupDao = databaseProvider.get().getThreadLookupDao();
        CoroutineUtils.checkNotNull(threadLookupDao, "Cannot return null from a non-@Nullable @Provides method");
        return threadLookupDao;
    }
}
