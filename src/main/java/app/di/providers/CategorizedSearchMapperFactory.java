/*
 * Dagger factory that wires a SearchSectionMapper and an ExplorationDefinitionMapper into a new
 * CategorizedSearchMapperImpl on each call. SearchDisplayMapperFactory takes the same two input
 * types but yields a SearchResultsMapper, and the two results share their inner mappers only if
 * the bindings return shared instances.
 */
package app.di.providers;

import app.search.section.converter.ExplorationDefinitionMapper;
import app.search.section.converter.SearchSectionMapper;
import app.search.mapping.CategorizedSearchMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CategorizedSearchMapperFactory implements Factory<CategorizedSearchMapperImpl> {
  public final Provider<SearchSectionMapper> searchDisplayEntityMapperProvider;

  /**
   * This is the ExplorationDefinitionMapper from app.search.section.converter. Other factories
   * here use same-named types from app.data.mapper and app.teldelor.mapping, so the import has to
   * stay exact.
   */
  public final Provider<ExplorationDefinitionMapper> destinationEntityMapperProvider;

  public CategorizedSearchMapperFactory(
      Provider<SearchSectionMapper> searchDisplayEntityMapperProvider,
      Provider<ExplorationDefinitionMapper> destinationEntityMapperProvider) {
    this.searchDisplayEntityMapperProvider = searchDisplayEntityMapperProvider;
    this.destinationEntityMapperProvider = destinationEntityMapperProvider;
  }

  @Override
  public CategorizedSearchMapperImpl get() {
    // The concrete Impl class is returned rather than an interface, so injection sites request
    // CategorizedSearchMapperImpl itself.
    CategorizedSearchMapperImpl mapper = new CategorizedSearchMapperImpl(searchDisplayEntityMapperProvider.get(), destinationEntityMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
