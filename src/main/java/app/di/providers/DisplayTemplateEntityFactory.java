package app.di.providers;

import app.core.database.converter.DisplayTemplateMapper;
import app.core.database.converter.PlaceholderTypeEntityMapper;
import app.search.section.converter.ThumbnailStyleConverter;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the database-side DisplayTemplateMapper from a ThumbnailStyleConverter and a
 * PlaceholderTypeEntityMapper.
 */
public final class DisplayTemplateEntityFactory implements Factory<DisplayTemplateMapper> {
  public final Provider<ThumbnailStyleConverter> displayTemplateEntityMapperProvider;

  public final Provider<PlaceholderTypeEntityMapper> placeholderTypeEntityMapperProvider;

  public DisplayTemplateEntityFactory(Provider<ThumbnailStyleConverter> displayTemplateEntityMapperProvider,
      Provider<PlaceholderTypeEntityMapper> placeholderTypeEntityMapperProvider) {
    this.displayTemplateEntityMapperProvider = displayTemplateEntityMapperProvider;
    this.placeholderTypeEntityMapperProvider = placeholderTypeEntityMapperProvider;
  }

  @Override
  public DisplayTemplateMapper get() {
    // Order follows the constructor: the ThumbnailStyleConverter held in
    // displayTemplateEntityMapperProvider comes first, the placeholder mapper second. Each call
    // returns a new mapper.
    DisplayTemplateMapper mapper = new DisplayTemplateMapper(displayTemplateEntityMapperProvider.get(), placeholderTypeEntityMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
