package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.main.data.converter.ThumbnailStyleMapper;
import dagger.internal.Factory;

/**
 * Has no dependencies; get() builds a fresh ThumbnailStyleMapper each time.
 */
public final class ThumbnailStyleMapperProvider implements Factory<ThumbnailStyleMapper> {
    @Override
    public ThumbnailStyleMapper get() {
        ThumbnailStyleMapper provideMapper = new ThumbnailStyleMapper();
        CoroutineUtils.checkNotNull(provideMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideMapper;
    }

    /**
     * A single INSTANCE can be reused because the factory holds no state.
     */
    public static final class InstanceHolder {
        public static final ThumbnailStyleMapperProvider INSTANCE = new ThumbnailStyleMapperProvider();
    }
}
