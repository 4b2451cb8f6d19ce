/*
 * Provides a CriteriaPagedRepository wrapping the PagedDataSource from repositoryProvider; each
 * get() resolves the data source and wraps it in a new repository.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.domain.repository.CriteriaPagedRepository;
import app.domain.repository.PagedDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryMapperProvider implements Factory<CriteriaPagedRepository> {
    /**
     * Deferred until get(); whether callers share one PagedDataSource depends on what this
     * provider returns, not on this factory.
     */
    public final Provider<PagedDataSource> repositoryProvider;

    public RepositoryMapperProvider(Provider<PagedDataSource> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CriteriaPagedRepository get() {
        CriteriaPagedRepository provideRepositoryMapper = new CriteriaPagedRepository(this.repositoryProvider.get());
        CoroutineUtils.checkNotNull(provideRepositoryMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideRepositoryMapper;
    }
}
