/*
 * Provides a new TemplateMapperImpl on every get() via its no-argument constructor; the factory
 * has no inputs.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.TemplateMapperImpl;
import dagger.internal.Factory;

public final class ThumbnailStyleMapperProvider implements Factory<TemplateMapperImpl> {
    @Override
    public TemplateMapperImpl get() {
        TemplateMapperImpl provideMapper = new TemplateMapperImpl();
        CoroutineUtils.checkNotNull(provideMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideMapper;
    }

    /**
     * A shared factory instance, built lazily when this holder is first loaded.
     */
    public static final class InstanceHolder {
        public static final ThumbnailStyleMapperProvider INSTANCE = new ThumbnailStyleMapperProvider();
    }
}
