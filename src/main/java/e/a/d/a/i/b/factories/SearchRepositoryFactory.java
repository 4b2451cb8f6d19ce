/*
 * Combines a SearchSectionSource and a SearchHistoryRepository into a new
 * GetSearchSuggestionsUseCaseImpl on each get() call, fetching both from their providers.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search2.GetSearchSuggestionsUseCaseImpl;
import app.search2.SearchSectionSource;
import app.search.history3.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRepositoryFactory implements Factory {

    /**
     * Typed as SearchSectionSource; it is passed as the first constructor argument, ahead of the
     * history repository.
     */
    public final Provider<SearchSectionSource> repositoryProvider;
    public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchRepositoryFactory(Provider<SearchSectionSource> repositoryProvider, Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        // Both providers are called before either is checked, so a null source is reported only
        // after the history provider has run.
        SearchSectionSource repository = repositoryProvider.get();
        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();

        // The labels passed here, repository and searchHistoryRepository, are the names shown in
        // the exception if either value is null.
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");

        GetSearchSuggestionsUseCaseImpl getSearchSuggestionsUseCaseImpl = new GetSearchSuggestionsUseCaseImpl(repository, searchHistoryRepository);

        CoroutineUtils.checkNotNull(getSearchSuggestionsUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return getSearchSuggestionsUseCaseImpl;
    }
}
