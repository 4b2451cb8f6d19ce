/*
 * Provides a TopDisplayCategoryMapperImpl through its no-argument constructor, producing a
 * separate instance on each get().
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.mapping.TopDisplayCategoryMapperImpl;
import dagger.internal.Factory;

public final class TopDisplayCategoryMapperProvider implements Factory<TopDisplayCategoryMapperImpl> {
    @Override
    public TopDisplayCategoryMapperImpl get() {
        TopDisplayCategoryMapperImpl provideEntityMapper = new TopDisplayCategoryMapperImpl();
        CoroutineUtils.checkNotNull(provideEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideEntityMapper;
    }

    /**
     * Lazily initialised on first use of this holder; the factory has no fields, so a single
     * instance is shared.
     */
    public static final class InstanceHolder {
        public static final TopDisplayCategoryMapperProvider INSTANCE = new TopDisplayCategoryMapperProvider();
    }
}
