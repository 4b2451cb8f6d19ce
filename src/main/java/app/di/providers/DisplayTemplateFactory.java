/*
 * Dagger factory that combines a teldelor TemplateMapper and a teldelor PlaceholderTypeMapper into
 * a new SearchDisplayMapperImpl, exposed as the SearchDisplayMapper interface, on each call.
 */
package app.di.providers;

import app.teldelor.mapping.PlaceholderTypeMapper;
import app.teldelor.mapping.SearchDisplayMapper;
import app.teldelor.mapping.SearchDisplayMapperImpl;
import app.teldelor.mapping.TemplateMapper;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisplayTemplateFactory implements Factory<SearchDisplayMapper> {
  public final Provider<TemplateMapper> displayTemplateMapperProvider;

  /**
   * This is the app.teldelor.mapping PlaceholderTypeMapper, not the app.search.section.converter
   * type of the same name, so the import decides which binding Dagger resolves.
   */
  public final Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider;

  public DisplayTemplateFactory(Provider<TemplateMapper> displayTemplateMapperProvider,
      Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider) {
    this.displayTemplateMapperProvider = displayTemplateMapperProvider;
    this.placeholderTypeMapperProvider = placeholderTypeMapperProvider;
  }

  @Override
  public SearchDisplayMapper get() {
    // Argument order follows the constructor: the template mapper first, then the placeholder
    // mapper. Both are fetched from their providers at this moment.
    SearchDisplayMapper mapper = new SearchDisplayMapperImpl(displayTemplateMapperProvider.get(), placeholderTypeMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
