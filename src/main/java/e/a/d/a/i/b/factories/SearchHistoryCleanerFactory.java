package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.RemoveSearchHistoryItemUseCaseImpl;
import app.search.history3.SearchHistoryRepository;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies RemoveSearchHistoryItemUseCaseImpl, the item-removal use case. SearchHistoryFactory
 * supplies the clear-all counterpart over the same repository type.
 */
public final class SearchHistoryCleanerFactory implements b {

    public final a<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryCleanerFactory(a<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
        i.e(searchHistoryRepository, "searchHistoryRepository");

        RemoveSearchHistoryItemUseCaseImpl removeSearchHistoryItemUseCaseImpl = new RemoveSearchHistoryItemUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(removeSearchHistoryItemUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return removeSearchHistoryItemUseCaseImpl;
    }
}
