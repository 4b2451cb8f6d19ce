package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.ClearSearchHistoryUseCaseImpl;
import app.search.history3.SearchHistoryRepository;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies the clear-all history use case. The item-removal, sections and suggestions factories in
 * this package also take SearchHistoryRepository.
 */
public final class SearchHistoryFactory implements b {

    public final a<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryFactory(a<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
        i.e(searchHistoryRepository, "searchHistoryRepository");

        ClearSearchHistoryUseCaseImpl clearSearchHistoryUseCaseImpl = new ClearSearchHistoryUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(clearSearchHistoryUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return clearSearchHistoryUseCaseImpl;
    }
}
