/*
 * Returns the SearchHistoryRepositoryImpl cached on PepperDatabase_Impl, creating it there on
 * first use. The cache is a field of the database object, so callers share one instance only while
 * databaseProvider returns the same database.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.SearchHistoryRepository;
import app.main.data.dao.SearchHistoryRepositoryImpl;
import com.pelnono.database.PepperDatabase;
import com.pelnono.database.PepperDatabase_Impl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchHistoryDaoProvider implements Factory<SearchHistoryRepository> {
    public final Provider<PepperDatabase> databaseProvider;

    public SearchHistoryDaoProvider(Provider<PepperDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public SearchHistoryRepository get() {
        PepperDatabase database = databaseProvider.get();
        // The provided database must be a PepperDatabase_Impl; any other PepperDatabase subclass
        // makes this cast throw ClassCastException.
        PepperDatabase_Impl impl = (PepperDatabase_Impl) database;
        SearchHistoryRepository searchHistoryDao;
        // lazily creates the DAO once on the generated database, guarded by its lock
        if (impl.searchHistoryDao != null) {
            searchHistoryDao = impl.searchHistoryDao;
        } else {
            synchronized (impl) {
                // Checked again under the lock so a thread that waited does not overwrite an
                // instance created by the thread ahead of it.
                if (impl.searchHistoryDao == null) {
                    impl.searchHistoryDao = new SearchHistoryRepositoryImpl(impl);
                }
                searchHistoryDao = impl.searchHistoryDao;
            }
        }
        CoroutineUtils.checkNotNull(searchHistoryDao, "Cannot return null from a non-@Nullable @Provides method");
        return searchHistoryDao;
    }
}
