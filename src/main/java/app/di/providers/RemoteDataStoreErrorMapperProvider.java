/*
 * Provides a SearchResponseMapperImpl that takes a RemoteErrorMapper. The error mapper is obtained
 * from its provider during get(), and a new SearchResponseMapperImpl is built on every call.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.RemoteErrorMapper;
import app.teldelor.mapping.SearchResponseMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteDataStoreErrorMapperProvider implements Factory<SearchResponseMapperImpl> {
    /**
     * Held as a Provider so the RemoteErrorMapper is not created when this factory is, only when
     * get() runs.
     */
    public final Provider<RemoteErrorMapper> remoteErrorMapperProvider;

    public RemoteDataStoreErrorMapperProvider(Provider<RemoteErrorMapper> remoteErrorMapperProvider) {
        this.remoteErrorMapperProvider = remoteErrorMapperProvider;
    }

    @Override
    public SearchResponseMapperImpl get() {
        SearchResponseMapperImpl provideRemoteDataStoreErrorMapper = new SearchResponseMapperImpl(this.remoteErrorMapperProvider.get());
        CoroutineUtils.checkNotNull(provideRemoteDataStoreErrorMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideRemoteDataStoreErrorMapper;
    }
}
