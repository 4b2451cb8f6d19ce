/*
 * Dagger factory that builds a DisplayTemplateMapperImpl from a ThumbnailStyleConverter and an
 * app.search.section.converter PlaceholderTypeMapper, and exposes it only as the
 * DisplayTemplateMapper interface. Both inputs are read fresh on every get().
 */
package app.di.providers;

import app.search.section.converter.DisplayTemplateMapper;
import app.search.section.converter.DisplayTemplateMapperImpl;
import app.search.section.converter.PlaceholderTypeMapper;
import app.search.section.converter.ThumbnailStyleConverter;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisplayTemplateEntityFactory implements Factory<DisplayTemplateMapper> {
  /**
   * Supplies the ThumbnailStyleConverter that becomes the first constructor argument.
   */
  public final Provider<ThumbnailStyleConverter> displayTemplateEntityMapperProvider;

  /**
   * This PlaceholderTypeMapper comes from app.search.section.converter, a different type from the
   * teldelor PlaceholderTypeMapper that DisplayTemplateFactory uses.
   */
  public final Provider<PlaceholderTypeMapper> placeholderTypeEntityMapperProvider;

  public DisplayTemplateEntityFactory(Provider<ThumbnailStyleConverter> displayTemplateEntityMapperProvider,
      Provider<PlaceholderTypeMapper> placeholderTypeEntityMapperProvider) {
    this.displayTemplateEntityMapperProvider = displayTemplateEntityMapperProvider;
    this.placeholderTypeEntityMapperProvider = placeholderTypeEntityMapperProvider;
  }

  @Override
  public DisplayTemplateMapper get() {
    // The variable is declared as the interface, so injection sites ask for DisplayTemplateMapper
    // and never see the Impl class.
    DisplayTemplateMapper mapper = new DisplayTemplateMapperImpl(displayTemplateEntityMapperProvider.get(), placeholderTypeEntityMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
