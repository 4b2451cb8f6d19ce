/*
 * Provides DestinationItemListMapperImpl through its no-argument constructor, a fresh object per
 * get(), from a factory with no fields.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.mapping.DestinationItemListMapperImpl;
import dagger.internal.Factory;

public final class DestinationItemListMapperProvider implements Factory<DestinationItemListMapperImpl> {
    @Override
    public DestinationItemListMapperImpl get() {
        DestinationItemListMapperImpl provideExplorationItemEntityMapper = new DestinationItemListMapperImpl();
        CoroutineUtils.checkNotNull(provideExplorationItemEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideExplorationItemEntityMapper;
    }

    /**
     * One lazily initialised factory: the JVM creates it the first time InstanceHolder is
     * accessed, and every caller then reuses it.
     */
    public static final class InstanceHolder {
        public static final DestinationItemListMapperProvider INSTANCE = new DestinationItemListMapperProvider();
    }
}
