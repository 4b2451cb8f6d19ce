/*
 * Builds a RemoveSearchHistoryItemUseCaseImpl each time get() runs, over the
 * SearchHistoryRepository from the stored provider. SearchHistoryFactory, SearchHistoryItemFactory
 * and SearchRepositoryFactory in this package take the same repository type.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.RemoveSearchHistoryItemUseCaseImpl;
import app.search.history3.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryCleanerFactory implements Factory {

    /**
     * Read anew on each get(), so the use cases share one repository only if this provider returns
     * the same object each time.
     */
    public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public SearchHistoryCleanerFactory(Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {

        SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
        // A null repository ends the call with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");

        RemoveSearchHistoryItemUseCaseImpl removeSearchHistoryItemUseCaseImpl = new RemoveSearchHistoryItemUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(removeSearchHistoryItemUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return removeSearchHistoryItemUseCaseImpl;
    }
}
