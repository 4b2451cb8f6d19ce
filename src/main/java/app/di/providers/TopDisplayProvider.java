/*
 * Turns a TopDisplayEntityMapper into the list-level TopDisplayEntityListMapperImpl. The element
 * mapper is resolved from its provider at request time, and the result passes through
 * CoroutineUtils.checkNotNull before it is returned.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.TopDisplayEntityMapper;
import app.search.mapping.TopDisplayEntityListMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TopDisplayEntityListMapperImpl on each call around the TopDisplayEntityMapper from
 * its provider.
 */
public final class TopDisplayProvider implements Factory<TopDisplayEntityListMapperImpl> {
    /**
     * Deferred until get(), so building this factory creates no TopDisplayEntityMapper; whether
     * callers share one depends on that provider's own scoping.
     */
    public final Provider<TopDisplayEntityMapper> destinationToTopDisplayEntityMapperProvider;

    public TopDisplayProvider(Provider<TopDisplayEntityMapper> destinationToTopDisplayEntityMapperProvider) {
        this.destinationToTopDisplayEntityMapperProvider = destinationToTopDisplayEntityMapperProvider;
    }

    @Override
    public TopDisplayEntityListMapperImpl get() {
        // The element mapper goes straight into the constructor and is not kept by the factory.
        TopDisplayEntityListMapperImpl provideTopDisplayEntityMapper = new TopDisplayEntityListMapperImpl(this.destinationToTopDisplayEntityMapperProvider.get());
        CoroutineUtils.checkNotNull(provideTopDisplayEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideTopDisplayEntityMapper;
    }
}
