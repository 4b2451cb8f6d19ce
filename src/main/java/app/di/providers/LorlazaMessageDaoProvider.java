/*
 * Returns the LorlazaMessageDao cached on PepperDatabase_Impl, creating it there on first request.
 * The cache is a field of the database object, so calls return one shared DAO only while
 * databaseProvider keeps handing back the same database.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.ThreadSyncTask;
import app.data.dao.LorlazaMessageDao;
import com.pelnono.database.PepperDatabase;
import com.pelnono.database.PepperDatabase_Impl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LorlazaMessageDaoProvider implements Factory<ThreadSyncTask> {
    public final Provider<PepperDatabase> databaseProvider;

    public LorlazaMessageDaoProvider(Provider<PepperDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ThreadSyncTask get() {
        PepperDatabase database = databaseProvider.get();
        // The provided database must be a PepperDatabase_Impl; any other PepperDatabase subclass
        // makes this cast throw ClassCastException.
        PepperDatabase_Impl impl = (PepperDatabase_Impl) database;
        ThreadSyncTask lorlazaMessageDao;
        // lazily creates the DAO once on the generated database, guarded by its lock
        if (impl.lorlazaMessageDao != null) {
            lorlazaMessageDao = impl.lorlazaMessageDao;
        } else {
            synchronized (impl) {
                // Checked again under the lock so a thread that waited here does not replace a DAO
                // that another thread created in the meantime.
                if (impl.lorlazaMessageDao == null) {
                    impl.lorlazaMessageDao = new LorlazaMessageDao(impl);
                }
                lorlazaMessageDao = impl.lorlazaMessageDao;
            }
        }
        CoroutineUtils.checkNotNull(lorlazaMessageDao, "Cannot return null from a non-@Nullable @Provides method");
        return lorlazaMessageDao;
    }
}
