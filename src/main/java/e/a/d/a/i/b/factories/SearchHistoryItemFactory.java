/*
 * Builds a SearchHistorySectionsUseCaseImpl on each get() call from the SearchHistoryRepository
 * fetched through the stored provider. The result is returned as Object to satisfy the factory
 * interface.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.SearchHistoryRepository;
import app.search.history3.SearchHistorySectionsUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryItemFactory implements Factory {

    /**
     * This is the only provider the factory holds, and it is read once per get().
     */
    public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryItemFactory(Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
        // A null repository ends the call here with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");

        SearchHistorySectionsUseCaseImpl searchHistoryUseCaseImpl = new SearchHistorySectionsUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(searchHistoryUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return searchHistoryUseCaseImpl;
    }
}
