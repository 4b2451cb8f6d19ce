/*
 * Provides a DisplayTemplateMapperImpl composed of a ThumbnailStyleConverter and a
 * PlaceholderTypeMapper. Both parts are pulled from their providers inside get(), and a new
 * composite is built on every call.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.DisplayTemplateMapperImpl;
import app.search.section.converter.PlaceholderTypeMapper;
import app.search.section.converter.ThumbnailStyleConverter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisplayTemplateProvider implements Factory<DisplayTemplateMapperImpl> {
    public final Provider<ThumbnailStyleConverter> displayTemplateEntityMapperProvider;
    public final Provider<PlaceholderTypeMapper> placeholderTypeEntityMapperProvider;

    /**
     * Both providers are stored unresolved; no converter or mapper is created until get() runs.
     */
    public DisplayTemplateProvider(Provider<ThumbnailStyleConverter> displayTemplateEntityMapperProvider, Provider<PlaceholderTypeMapper> placeholderTypeEntityMapperProvider) {
        this.displayTemplateEntityMapperProvider = displayTemplateEntityMapperProvider;
        this.placeholderTypeEntityMapperProvider = placeholderTypeEntityMapperProvider;
    }

    @Override
    public DisplayTemplateMapperImpl get() {
        // Java evaluates arguments left to right, so the thumbnail-style converter is fetched
        // before the placeholder-type mapper.
        DisplayTemplateMapperImpl provideDisplayTemplateMapper = new DisplayTemplateMapperImpl(this.displayTemplateEntityMapperProvider.get(), this.placeholderTypeEntityMapperProvider.get());
        CoroutineUtils.checkNotNull(provideDisplayTemplateMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideDisplayTemplateMapper;
    }
}
