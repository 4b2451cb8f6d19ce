package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.RecentSearchesUseCaseImpl;
import app.core.domain.search.history.SearchHistoryRepository;
import t.p.c.i;

/**
 * Yields a new RecentSearchesUseCaseImpl on each get(), built from the repository the provider
 * returns at that moment. Nothing is kept between calls.
 */
public final class SearchHistoryUseCaseFactory2 implements r.b.b {
    public final s.a.a<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryUseCaseFactory2(s.a.a<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {
        SearchHistoryRepository searchHistoryRepository = this.searchHistoryRepositoryProvider.get();

        i.e(searchHistoryRepository, "searchHistoryRepository");
        RecentSearchesUseCaseImpl recentSearchesUseCaseImpl = new RecentSearchesUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(recentSearchesUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");

        return recentSearchesUseCaseImpl;
    }
}
