package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search2.GetSearchSuggestionsUseCaseImpl;
import app.search2.SearchSectionSource;
import app.search.history3.SearchHistoryRepository;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Despite the name, this supplies GetSearchSuggestionsUseCaseImpl. It needs both the section
 * source, held under the name repository, and the search history repository.
 */
public final class SearchRepositoryFactory implements b {

    public final a<SearchSectionSource> repositoryProvider;
    public final a<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchRepositoryFactory(a<SearchSectionSource> repositoryProvider, a<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        SearchSectionSource repository = repositoryProvider.get();
        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();

        // The label "repository" follows the local's name, not its SearchSectionSource type.
        i.e(repository, "repository");
        i.e(searchHistoryRepository, "searchHistoryRepository");

        GetSearchSuggestionsUseCaseImpl getSearchSuggestionsUseCaseImpl = new GetSearchSuggestionsUseCaseImpl(repository, searchHistoryRepository);

        CoroutineUtils.checkNotNull(getSearchSuggestionsUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return getSearchSuggestionsUseCaseImpl;
    }
}
