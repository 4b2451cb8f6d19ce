/*
 * Provides a new DestinationRefListMapperImpl per get() via its no-argument constructor; there is
 * nothing to inject.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.mapping.DestinationRefListMapperImpl;
import dagger.internal.Factory;

public final class DestinationRefListMapperProvider implements Factory<DestinationRefListMapperImpl> {
    @Override
    public DestinationRefListMapperImpl get() {
        DestinationRefListMapperImpl provideDestinationMapper = new DestinationRefListMapperImpl();
        CoroutineUtils.checkNotNull(provideDestinationMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideDestinationMapper;
    }

    /**
     * Class loading creates INSTANCE once, on first use of this holder, and the stateless factory
     * is then shared everywhere.
     */
    public static final class InstanceHolder {
        public static final DestinationRefListMapperProvider INSTANCE = new DestinationRefListMapperProvider();
    }
}
