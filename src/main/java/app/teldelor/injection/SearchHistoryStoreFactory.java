/*
 * Produces a new SearchHistoryRepositoryImpl on each get() from a SearchHistoryLocalDataStore, a
 * SectionItemMapper and a CoroutineScope. All three providers are resolved first, in field order,
 * and each value is then null-checked in that same order. The repository is built with them in
 * that order too. The scope comes from the provider, so its lifetime is set by whoever binds it,
 * not by this factory.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import app.common.coroutine.CoroutineUtils;
import app.search.history.repository.SearchHistoryLocalDataStore;
import app.search.history.repository.SearchHistoryRepositoryImpl;
import app.search.mapper.SectionItemMapper;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryStoreFactory implements Factory {

    public final Provider<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider;

    public final Provider<SectionItemMapper> searchItemMapperProvider;

    /**
     * The factory never creates a scope of its own and never cancels the one it is given.
     */
    public final Provider<CoroutineScope> externalScopeProvider;

    public SearchHistoryStoreFactory(Provider<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider ,Provider<SectionItemMapper> searchItemMapperProvider , Provider<CoroutineScope> externalScopeProvider) {
        this.searchHistoryLocalDataStoreProvider = searchHistoryLocalDataStoreProvider;
        this.searchItemMapperProvider = searchItemMapperProvider;
        this.externalScopeProvider = externalScopeProvider;
    }

    @Override
    public Object get() {
        SearchHistoryLocalDataStore searchHistoryLocalDataStore = this.searchHistoryLocalDataStoreProvider.get();

        SectionItemMapper searchItemToSearchItemMapper = this.searchItemMapperProvider.get();

        CoroutineScope externalScope = this.externalScopeProvider.get();

        // If several inputs are null, the message names the first in this order, so
        // "searchHistoryLocalDataStore" comes before the mapper and the scope.
        Intrinsics.checkNotNullParameter(searchHistoryLocalDataStore, "searchHistoryLocalDataStore");
        Intrinsics.checkNotNullParameter(searchItemToSearchItemMapper, "searchItemToSearchItemMapper");
        Intrinsics.checkNotNullParameter(externalScope, "externalScope");
        SearchHistoryRepositoryImpl searchHistoryRepositoryImpl = new SearchHistoryRepositoryImpl(searchHistoryLocalDataStore, searchItemToSearchItemMapper, externalScope);

        CoroutineUtils.checkNotNull(searchHistoryRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return searchHistoryRepositoryImpl;
    }
}
