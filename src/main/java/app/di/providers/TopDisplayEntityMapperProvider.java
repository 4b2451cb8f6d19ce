/*
 * Supplies the TopDisplayEntityMapper type with a new TopDisplayEntityMapperImpl per call, so
 * consumers see it only through the declared TopDisplayEntityMapper type.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.TopDisplayEntityMapper;
import app.search.section.converter.TopDisplayEntityMapperImpl;
import dagger.internal.Factory;

public final class TopDisplayEntityMapperProvider implements Factory<TopDisplayEntityMapper> {
    @Override
    public TopDisplayEntityMapper get() {
        TopDisplayEntityMapper provideEntityMapper = new TopDisplayEntityMapperImpl();
        CoroutineUtils.checkNotNull(provideEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideEntityMapper;
    }

    /**
     * The JVM creates INSTANCE once, when this holder is first accessed, and every caller shares
     * it.
     */
    public static final class InstanceHolder {
        public static final TopDisplayEntityMapperProvider INSTANCE = new TopDisplayEntityMapperProvider();
    }
}
