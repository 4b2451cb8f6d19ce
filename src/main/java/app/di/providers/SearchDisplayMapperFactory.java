/*
 * Dagger factory that builds a SearchResultsMapperImpl from a SearchSectionMapper and an
 * app.search.section.converter ExplorationDefinitionMapper, and exposes it as the
 * SearchResultsMapper interface.
 */
package app.di.providers;

import app.search.section.converter.ExplorationDefinitionMapper;
import app.search.section.converter.SearchSectionMapper;
import app.search.mapping.SearchResultsMapper;
import app.search.mapping.SearchResultsMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchDisplayMapperFactory implements Factory<SearchResultsMapper> {
  public final Provider<SearchSectionMapper> searchDisplayEntityMapperProvider;

  /**
   * Same type as the second input of CategorizedSearchMapperFactory. Both factories can therefore
   * draw on one binding while producing different mapper classes.
   */
  public final Provider<ExplorationDefinitionMapper> destinationEntityMapperProvider;

  public SearchDisplayMapperFactory(Provider<SearchSectionMapper> searchDisplayEntityMapperProvider,
      Provider<ExplorationDefinitionMapper> destinationEntityMapperProvider) {
    this.searchDisplayEntityMapperProvider = searchDisplayEntityMapperProvider;
    this.destinationEntityMapperProvider = destinationEntityMapperProvider;
  }

  @Override
  public SearchResultsMapper get() {
    // A new mapper is made per call, and both inner mappers are fetched from their providers at
    // that moment in constructor order.
    SearchResultsMapper mapper = new SearchResultsMapperImpl(searchDisplayEntityMapperProvider.get(), destinationEntityMapperProvider.get());
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
