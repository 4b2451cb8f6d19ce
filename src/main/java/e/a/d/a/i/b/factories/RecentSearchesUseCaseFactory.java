/*
 * get() resolves the provider and rejects a null repository through
 * Intrinsics.checkNotNullParameter. It then wraps the repository in the use case and returns it
 * typed as Object.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.history3.RecentSearchesUseCaseImpl;
import app.search.history3.SearchHistoryRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Yields a new RecentSearchesUseCaseImpl on each get(), built from the repository the provider
 * returns at that moment. Nothing is kept between calls.
 */
public final class RecentSearchesUseCaseFactory implements dagger.internal.Factory {
    /**
     * This provider is resolved anew on every get(), so the provider alone decides whether
     * successive use cases share one repository.
     */
    public final javax.inject.Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    public RecentSearchesUseCaseFactory(javax.inject.Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    }

    @Override
    public Object get() {
        SearchHistoryRepository searchHistoryRepository = this.searchHistoryRepositoryProvider.get();

        // A null from the provider throws here, naming searchHistoryRepository, before any use
        // case is built.
        Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");
        RecentSearchesUseCaseImpl recentSearchesUseCaseImpl = new RecentSearchesUseCaseImpl(searchHistoryRepository);

        CoroutineUtils.checkNotNull(recentSearchesUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");

        return recentSearchesUseCaseImpl;
    }
}
