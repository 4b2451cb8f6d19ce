/*
 * Returns a new ClearSearchHistoryUseCaseImpl on each get() call, built around the
 * SearchHistoryRepository that the stored provider yields.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.ClearSearchHistoryUseCaseImpl;
import app.search.history3.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryFactory implements Factory {

    /**
     * Final and set only in the constructor; the factory keeps nothing else.
     */
    public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryFactory(Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
        // Throws with the parameter name if the provider returns null, so the use case is never
        // built with a null repository.
        Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");

        ClearSearchHistoryUseCaseImpl clearSearchHistoryUseCaseImpl = new ClearSearchHistoryUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(clearSearchHistoryUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return clearSearchHistoryUseCaseImpl;
    }
}
