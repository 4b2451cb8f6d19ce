/*
 * Provides the TopDisplayMapperImpl from app.search.section.converter, a fresh instance per get().
 * This is a different class from the app.teldelor.mapping TopDisplayMapperImpl supplied by
 * TopDisplayMapperProvider.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.TopDisplayMapperImpl;
import dagger.internal.Factory;

public final class SearchTopDisplayMapperProvider implements Factory<TopDisplayMapperImpl> {
    @Override
    public TopDisplayMapperImpl get() {
        TopDisplayMapperImpl provideEntityMapper = new TopDisplayMapperImpl();
        CoroutineUtils.checkNotNull(provideEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideEntityMapper;
    }

    /**
     * A single shared factory, initialised on first access to this holder.
     */
    public static final class InstanceHolder {
        public static final SearchTopDisplayMapperProvider INSTANCE = new SearchTopDisplayMapperProvider();
    }
}
