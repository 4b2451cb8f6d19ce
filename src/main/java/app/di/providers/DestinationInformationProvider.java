/*
 * Provides a DestinationToDomainMapper that wraps a DestinationInformationMapper. The inner mapper
 * is fetched from its provider, and a new outer mapper is built, on every get().
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.mapper.DestinationInformationMapper;
import app.data.mapper.DestinationToDomainMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DestinationInformationProvider implements Factory<DestinationToDomainMapper> {
    /**
     * Kept as a Provider so the inner mapper is created only when get() runs, not when this
     * factory is constructed.
     */
    public final Provider<DestinationInformationMapper> destinationInformationMapperProvider;

    public DestinationInformationProvider(Provider<DestinationInformationMapper> destinationInformationMapperProvider) {
        this.destinationInformationMapperProvider = destinationInformationMapperProvider;
    }

    @Override
    public DestinationToDomainMapper get() {
        DestinationToDomainMapper provideDestinationMapper = new DestinationToDomainMapper(this.destinationInformationMapperProvider.get());
        CoroutineUtils.checkNotNull(provideDestinationMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideDestinationMapper;
    }
}
