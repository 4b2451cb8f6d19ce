/*
 * Supplies the ThumbnailStyleConverter type with a SectionThumbnailStyleConverter, creating a new
 * one on each get(); callers receive it only as ThumbnailStyleConverter.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.SectionThumbnailStyleConverter;
import app.search.section.converter.ThumbnailStyleConverter;
import dagger.internal.Factory;

public final class ThumbnailStyleEntityMapperProvider implements Factory<ThumbnailStyleConverter> {
    @Override
    public ThumbnailStyleConverter get() {
        ThumbnailStyleConverter provideEntityMapper = new SectionThumbnailStyleConverter();
        CoroutineUtils.checkNotNull(provideEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideEntityMapper;
    }

    /**
     * The JVM creates this one stateless factory the first time InstanceHolder is accessed.
     */
    public static final class InstanceHolder {
        public static final ThumbnailStyleEntityMapperProvider INSTANCE = new ThumbnailStyleEntityMapperProvider();
    }
}
