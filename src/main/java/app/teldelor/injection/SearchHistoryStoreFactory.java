package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.search.history.repository.SearchHistoryLocalDataStore;
import app.search.history.repository.SearchHistoryRepositoryImpl;
import app.search.mapper.SectionItemMapper;
import t.p.c.i;

/**
 * Despite its name this yields a SearchHistoryRepositoryImpl built from the local data store, a
 * SectionItemMapper and the external scope. Each get() resolves all three and builds a new
 * repository, and none is cached here.
 */
public final class SearchHistoryStoreFactory implements r.b.b {

    public final s.a.a<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider;

    public final s.a.a<SectionItemMapper> searchItemMapperProvider;

    public final s.a.a<o.a.a0_2> externalScopeProvider;

    public SearchHistoryStoreFactory(s.a.a<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider ,s.a.a<SectionItemMapper> searchItemMapperProvider , s.a.a<o.a.a0_2> externalScopeProvider) {
        this.searchHistoryLocalDataStoreProvider = searchHistoryLocalDataStoreProvider;
        this.searchItemMapperProvider = searchItemMapperProvider;
        this.externalScopeProvider = externalScopeProvider;
    }

    @Override
    public Object get() {
        SearchHistoryLocalDataStore searchHistoryLocalDataStore = this.searchHistoryLocalDataStoreProvider.get();

        SectionItemMapper searchItemToSearchItemMapper = this.searchItemMapperProvider.get();

        o.a.a0_2 externalScope = this.externalScopeProvider.get();

        i.e(searchHistoryLocalDataStore, "searchHistoryLocalDataStore");
        i.e(searchItemToSearchItemMapper, "searchItemToSearchItemMapper");
        i.e(externalScope, "externalScope");
        // Arguments follow the field order: local store, mapper, external scope. The scope is
        // resolved per call like the others, not created here.
        SearchHistoryRepositoryImpl searchHistoryRepositoryImpl = new SearchHistoryRepositoryImpl(searchHistoryLocalDataStore, searchItemToSearchItemMapper, externalScope);

        CoroutineUtils.checkNotNull(searchHistoryRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return searchHistoryRepositoryImpl;
    }
}
