package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.SearchHistoryRepository;
import app.search.history3.SearchHistorySectionsUseCaseImpl;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Despite the name, this supplies SearchHistorySectionsUseCaseImpl over the whole search history
 * repository. It does not deal with a single item.
 */
public final class SearchHistoryItemFactory implements b {

    public final a<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryItemFactory(a<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
        i.e(searchHistoryRepository, "searchHistoryRepository");

        SearchHistorySectionsUseCaseImpl searchHistoryUseCaseImpl = new SearchHistorySectionsUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(searchHistoryUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return searchHistoryUseCaseImpl;
    }
}
