/*
 * Supplies the local data store for search suggestions, a SearchSuggestionLocalDataStoreImpl built
 * from six data sources and twelve mappers. The constructor only records the eighteen providers.
 * get() resolves each one once, left to right in field order, and passes the results straight into
 * a new store, so no instance is cached by this factory. The field order, the constructor
 * parameter order and the argument order in get() all match, which makes each field's position in
 * the store constructor the same as its declaration position.
 */
package app.teldelor.injection;

import app.search.history2.SearchSuggestionLocalDataStoreImpl;
import app.data.dao.BannerDao;
import app.data.dao.SectionItemDao;
import app.data.dao.SuggestionRepository;
import app.data.dao.ThreadSearchSource;
import app.data.dao.ViewedCriteriaDao;
import app.data.dao.ViewedThreadDao;
import app.search.mapping.CategorizedSearchMapper;
import app.search.mapping.CategoryDisplayListMapper;
import app.search.mapping.CriteriaEntityListMapper;
import app.search.mapping.DestinationDisplayListMapper;
import app.search.mapping.DestinationItemListMapper;
import app.search.mapping.DestinationRefListMapper;
import app.search.mapping.DestinationUrlEntityListMapper;
import app.search.mapping.ExplorationDefinitionListMapper;
import app.search.mapping.SearchDisplayListMapper;
import app.search.mapping.TopDisplayCategoryMapper;
import app.search.mapping.TopDisplayEntityListMapper;
import app.search.mapping.TopDisplayItemMapper;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchSuggestionRepositoryProvider implements Factory {

  /**
   * First of the six data-source providers, which fill the store's first six constructor positions
   * in declaration order. It holds a ViewedThreadDao, passed as the first argument.
   */
  public final Provider<ViewedThreadDao> searchSuggestionListDao;

  /**
   * Holds a ViewedCriteriaDao, passed second.
   */
  public final Provider<ViewedCriteriaDao> searchSuggestionSectionAndSectionItemJoinDao;

  /**
   * Holds a SuggestionRepository, passed third.
   */
  public final Provider<SuggestionRepository> searchSuggestionsDao;

  /**
   * Holds a ThreadSearchSource, passed fourth.
   */
  public final Provider<ThreadSearchSource> searchSuggestionSectionDao;

  /**
   * Holds a SectionItemDao, passed fifth.
   */
  public final Provider<SectionItemDao> searchSuggestionSectionItemDao;

  /**
   * Holds a BannerDao, the sixth and last data-source argument.
   */
  public final Provider<BannerDao> destinationDao;

  /**
   * First of the twelve mapper providers, which fill constructor positions seven to eighteen in
   * declaration order. It holds a CategorizedSearchMapper, passed seventh.
   */
  public final Provider<CategorizedSearchMapper> searchSectionEntityAndChildrenToSearchSectionTransformer;

  public final Provider<TopDisplayCategoryMapper> searchSectionToSearchListEntityTransformer;

  public final Provider<CategoryDisplayListMapper> searchSectionToSearchSectionEntityTransformer;

  public final Provider<DestinationItemListMapper> searchSectionToSearchSectionItemEntityTransformer;

  public final Provider<SearchDisplayListMapper> searchSectionToSearchDisplayEntityTransformer;

  /**
   * Holds a TopDisplayItemMapper, passed twelfth.
   */
  public final Provider<TopDisplayItemMapper> searchSectionToSearchSectionAndSectionItemJoinEntityTransformer;

  public final Provider<DestinationDisplayListMapper> searchSectionToDestinationEntityTransformer;

  public final Provider<DestinationUrlEntityListMapper> searchSectionToDestinationUrlEntityTransformer;

  public final Provider<ExplorationDefinitionListMapper> searchSectionToExplorationDefinitionEntityTransformer;

  public final Provider<TopDisplayEntityListMapper> searchSectionToTopDisplayEntityTransformer;

  public final Provider<CriteriaEntityListMapper> searchSectionToCriteriaEntityTransformer;

  /**
   * Last of the eighteen providers. Its DestinationRefListMapper is the store's final constructor
   * argument.
   */
  public final Provider<DestinationRefListMapper> searchSectionToOcularOnClickEventEntityTransformer;

  /**
   * Parameters arrive in the same order as the fields and are only stored. No provider is called
   * here, so constructing this factory creates none of the DAOs or mappers.
   */
  public SearchSuggestionRepositoryProvider(
      Provider<ViewedThreadDao> searchSuggestionListDao,
      Provider<ViewedCriteriaDao> searchSuggestionSectionAndSectionItemJoinDao,
      Provider<SuggestionRepository> searchSuggestionsDao,
      Provider<ThreadSearchSource> searchSuggestionSectionDao,
      Provider<SectionItemDao> searchSuggestionSectionItemDao,
      Provider<BannerDao> destinationDao,
      Provider<CategorizedSearchMapper> searchSectionEntityAndChildrenToSearchSectionTransformer,
      Provider<TopDisplayCategoryMapper> searchSectionToSearchListEntityTransformer,
      Provider<CategoryDisplayListMapper> searchSectionToSearchSectionEntityTransformer,
      Provider<DestinationItemListMapper> searchSectionToSearchSectionItemEntityTransformer,
      Provider<SearchDisplayListMapper> searchSectionToSearchDisplayEntityTransformer,
      Provider<TopDisplayItemMapper> searchSectionToSearchSectionAndSectionItemJoinEntityTransformer,
      Provider<DestinationDisplayListMapper> searchSectionToDestinationEntityTransformer,
      Provider<DestinationUrlEntityListMapper> searchSectionToDestinationUrlEntityTransformer,
      Provider<ExplorationDefinitionListMapper> searchSectionToExplorationDefinitionEntityTransformer,
      Provider<TopDisplayEntityListMapper> searchSectionToTopDisplayEntityTransformer,
      Provider<CriteriaEntityListMapper> searchSectionToCriteriaEntityTransformer,
      Provider<DestinationRefListMapper> searchSectionToOcularOnClickEventEntityTransformer) {
    this.searchSuggestionListDao = searchSuggestionListDao;
    this.searchSuggestionSectionAndSectionItemJoinDao = searchSuggestionSectionAndSectionItemJoinDao;
    this.searchSuggestionsDao = searchSuggestionsDao;
    this.searchSuggestionSectionDao = searchSuggestionSectionDao;
    this.searchSuggestionSectionItemDao = searchSuggestionSectionItemDao;
    this.destinationDao = destinationDao;
    this.searchSectionEntityAndChildrenToSearchSectionTransformer = searchSectionEntityAndChildrenToSearchSectionTransformer;
    this.searchSectionToSearchListEntityTransformer = searchSectionToSearchListEntityTransformer;
    this.searchSectionToSearchSectionEntityTransformer = searchSectionToSearchSectionEntityTransformer;
    this.searchSectionToSearchSectionItemEntityTransformer = searchSectionToSearchSectionItemEntityTransformer;
    this.searchSectionToSearchDisplayEntityTransformer = searchSectionToSearchDisplayEntityTransformer;
    this.searchSectionToSearchSectionAndSectionItemJoinEntityTransformer = searchSectionToSearchSectionAndSectionItemJoinEntityTransformer;
    this.searchSectionToDestinationEntityTransformer = searchSectionToDestinationEntityTransformer;
    this.searchSectionToDestinationUrlEntityTransformer = searchSectionToDestinationUrlEntityTransformer;
    this.searchSectionToExplorationDefinitionEntityTransformer = searchSectionToExplorationDefinitionEntityTransformer;
    this.searchSectionToTopDisplayEntityTransformer = searchSectionToTopDisplayEntityTransformer;
    this.searchSectionToCriteriaEntityTransformer = searchSectionToCriteriaEntityTransformer;
    this.searchSectionToOcularOnClickEventEntityTransformer = searchSectionToOcularOnClickEventEntityTransformer;
  }

  @Override
  public Object get() {
    // Each get() builds a fresh store and asks every provider again. Whether the DAOs or mappers
    // themselves are shared between stores depends on those providers, not on this factory.
    SearchSuggestionLocalDataStoreImpl instance = new SearchSuggestionLocalDataStoreImpl(
        searchSuggestionListDao.get(),
        searchSuggestionSectionAndSectionItemJoinDao.get(),
        searchSuggestionsDao.get(),
        searchSuggestionSectionDao.get(),
        searchSuggestionSectionItemDao.get(),
        destinationDao.get(),
        searchSectionEntityAndChildrenToSearchSectionTransformer.get(),
        searchSectionToSearchListEntityTransformer.get(),
        searchSectionToSearchSectionEntityTransformer.get(),
        searchSectionToSearchSectionItemEntityTransformer.get(),
        searchSectionToSearchDisplayEntityTransformer.get(),
        searchSectionToSearchSectionAndSectionItemJoinEntityTransformer.get(),
        searchSectionToDestinationEntityTransformer.get(),
        searchSectionToDestinationUrlEntityTransformer.get(),
        searchSectionToExplorationDefinitionEntityTransformer.get(),
        searchSectionToTopDisplayEntityTransformer.get(),
        searchSectionToCriteriaEntityTransformer.get(),
        searchSectionToOcularOnClickEventEntityTransformer.get());
    // This line runs only after all eighteen provider calls and the constructor succeed. An
    // exception from any of them leaves get() before a store exists.
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
