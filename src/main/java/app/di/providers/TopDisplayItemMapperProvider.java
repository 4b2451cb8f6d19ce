/*
 * Provides a TopDisplayItemMapperImpl, building a new one with no arguments each time get() runs.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.mapping.TopDisplayItemMapperImpl;
import dagger.internal.Factory;

public final class TopDisplayItemMapperProvider implements Factory<TopDisplayItemMapperImpl> {
    @Override
    public TopDisplayItemMapperImpl get() {
        TopDisplayItemMapperImpl provideEntityMapper = new TopDisplayItemMapperImpl();
        CoroutineUtils.checkNotNull(provideEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideEntityMapper;
    }

    /**
     * A stateless factory shared by all callers, created only when this holder is first
     * referenced.
     */
    public static final class InstanceHolder {
        public static final TopDisplayItemMapperProvider INSTANCE = new TopDisplayItemMapperProvider();
    }
}
