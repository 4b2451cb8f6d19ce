/*
 * Provides the app.teldelor.mapping TopDisplayMapperImpl, a fresh instance per get(). It is not
 * the same class as the search converter TopDisplayMapperImpl from SearchTopDisplayMapperProvider.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.TopDisplayMapperImpl;
import dagger.internal.Factory;

public final class TopDisplayMapperProvider implements Factory<TopDisplayMapperImpl> {
    @Override
    public TopDisplayMapperImpl get() {
        TopDisplayMapperImpl provideApiMapper = new TopDisplayMapperImpl();
        CoroutineUtils.checkNotNull(provideApiMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideApiMapper;
    }

    /**
     * A shared factory, initialised by the JVM on first access to this holder.
     */
    public static final class InstanceHolder {
        public static final TopDisplayMapperProvider INSTANCE = new TopDisplayMapperProvider();
    }
}
