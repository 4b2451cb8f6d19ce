/*
 * Supplies a SearchSuggestionRepository built from a fetcher, a cache, a SearchRepository and two
 * mappers. get() resolves the five providers once each, left to right, and passes the results to a
 * new repository in the order fetcher, cache, SearchRepository, section mapper, error mapper.
 */
package app.teldelor.injection;

import app.search.mapper.ActionMapper;
import app.search.mapper.SectionMapper;
import app.search.data.SearchCache;
import app.search.data.SearchFetcher;
import app.search.data.SearchRepository;
import app.search.data.SearchSuggestionRepository;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SectionRepositoryProvider implements Factory {

  public final Provider<SearchFetcher> remoteDataStore;

  public final Provider<SearchCache> localDataStore;

  public final Provider<SearchRepository> inMemoryDataStore;

  public final Provider<SectionMapper> sectionMapper;

  /**
   * This ActionMapper is the app.search.mapper type. The Lorlaza repository factory injects a
   * different class with the same simple name, so check the import when moving code between them.
   */
  public final Provider<ActionMapper> remoteErrorMapper;

  public SectionRepositoryProvider(Provider<SearchFetcher> remoteDataStore,
      Provider<SearchCache> localDataStore, Provider<SearchRepository> inMemoryDataStore,
      Provider<SectionMapper> sectionMapper, Provider<ActionMapper> remoteErrorMapper) {
    this.remoteDataStore = remoteDataStore;
    this.localDataStore = localDataStore;
    this.inMemoryDataStore = inMemoryDataStore;
    this.sectionMapper = sectionMapper;
    this.remoteErrorMapper = remoteErrorMapper;
  }

  @Override
  public Object get() {
    SearchSuggestionRepository instance =
        new SearchSuggestionRepository(remoteDataStore.get(), localDataStore.get(), inMemoryDataStore.get(), sectionMapper.get(), remoteErrorMapper.get());
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
