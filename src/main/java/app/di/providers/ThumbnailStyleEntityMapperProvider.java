package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.main.data.converter.ThumbnailStyleEntityMapper;
import dagger.internal.Factory;

/**
 * Has no dependencies; each get() returns a separate ThumbnailStyleEntityMapper instance.
 */
public final class ThumbnailStyleEntityMapperProvider implements Factory<ThumbnailStyleEntityMapper> {
    @Override
    public ThumbnailStyleEntityMapper get() {
        ThumbnailStyleEntityMapper provideEntityMapper = new ThumbnailStyleEntityMapper();
        CoroutineUtils.checkNotNull(provideEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideEntityMapper;
    }

    /**
     * The holder class delays creating INSTANCE until first use and creates it exactly once.
     */
    public static final class InstanceHolder {
        public static final ThumbnailStyleEntityMapperProvider INSTANCE = new ThumbnailStyleEntityMapperProvider();
    }
}
