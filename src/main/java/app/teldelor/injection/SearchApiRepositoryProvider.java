/*
 * Supplies the remote data store for search suggestions, built from a Retrofit service, a
 * search-criteria mapper, a response validator, two mappers and Moshi. The providers are stored at
 * construction and resolved only in get(), once each, in the order the data store constructor
 * lists them. Each call yields a new store.
 */
package app.teldelor.injection;

import com.app.presentation.main.util.NullChecks;
import app.remote.SearchSuggestionRemoteDataStoreImpl;
import app.remote.SearchSuggestionService;
import app.teldelor.mapping.SearchResponseMapper;
import app.teldelor.mapping.SearchSuggestionSectionsMapper;
import e.a.p.searchcriteria.SearchCriteriaMapper;
import e.a.p.validation.SearchSuggestionsValidator;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchApiRepositoryProvider implements Factory {

  public final Provider<SearchSuggestionService> retrofitService;

  public final Provider<SearchCriteriaMapper> searchCriteriaMapper;

  public final Provider<SearchSuggestionsValidator> searchSuggestionApiResponseRepresentationValidator;

  public final Provider<SearchSuggestionSectionsMapper> searchApiRepresentationMapper;

  /**
   * Holds a SearchResponseMapper, which the store receives as its fifth argument.
   */
  public final Provider<SearchResponseMapper> searchSuggestionApiErrorMapper;

  public final Provider<Moshi> moshi;

  /**
   * Stores the six providers without calling them, so building this factory creates none of the
   * dependencies.
   */
  public SearchApiRepositoryProvider(Provider<SearchSuggestionService> retrofitService,
      Provider<SearchCriteriaMapper> searchCriteriaMapper,
      Provider<SearchSuggestionsValidator> searchSuggestionApiResponseRepresentationValidator,
      Provider<SearchSuggestionSectionsMapper> searchApiRepresentationMapper,
      Provider<SearchResponseMapper> searchSuggestionApiErrorMapper, Provider<Moshi> moshi) {
    this.retrofitService = retrofitService;
    this.searchCriteriaMapper = searchCriteriaMapper;
    this.searchSuggestionApiResponseRepresentationValidator = searchSuggestionApiResponseRepresentationValidator;
    this.searchApiRepresentationMapper = searchApiRepresentationMapper;
    this.searchSuggestionApiErrorMapper = searchSuggestionApiErrorMapper;
    this.moshi = moshi;
  }

  @Override
  public Object get() {
    // Java evaluates the arguments left to right, so the Retrofit service is resolved first and
    // Moshi last. An exception from one provider skips all the providers after it.
    SearchSuggestionRemoteDataStoreImpl instance =
        new SearchSuggestionRemoteDataStoreImpl(retrofitService.get(), searchCriteriaMapper.get(), searchSuggestionApiResponseRepresentationValidator.get(),
            searchApiRepresentationMapper.get(), searchSuggestionApiErrorMapper.get(), moshi.get());
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
