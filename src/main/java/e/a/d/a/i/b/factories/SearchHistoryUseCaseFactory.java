/*
 * Builds a SearchSuggestionsUseCaseImpl around the SearchHistoryRepository from its single
 * provider, creating a new use case on every get() call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.SearchHistoryRepository;
import app.search.history3.SearchSuggestionsUseCaseImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchHistoryUseCaseFactory implements Factory {
    public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryUseCaseFactory(Provider<SearchHistoryRepository> provider) {
        this.searchHistoryRepositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        SearchHistoryRepository searchHistoryRepository = this.searchHistoryRepositoryProvider.get();
        // Every use case built here wraps whatever repository instance the provider hands back, so
        // any sharing of history state happens at the repository level.
        SearchSuggestionsUseCaseImpl searchSuggestionsUseCaseImpl = new SearchSuggestionsUseCaseImpl(searchHistoryRepository);
        CoroutineUtils.checkNotNull(searchSuggestionsUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return searchSuggestionsUseCaseImpl;
    }
}
