/*
 * Builds a SearchSuggestionSectionsMapperImpl that wraps the SearchSectionItemsMapper from the
 * injected provider. get() fetches that mapper, null-checks it with the Kotlin parameter check
 * under the label searchSectionItemsApiRepresentationMapper, and constructs a new outer mapper on
 * every call.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.SearchSectionItemsMapper;
import app.teldelor.mapping.SearchSuggestionSectionsMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionItemsProvider implements Factory {

  public final Provider<SearchSectionItemsMapper> searchSectionItemsMapperProvider;

  public SearchSectionItemsProvider(
      Provider<SearchSectionItemsMapper> searchSectionItemsMapperProvider) {
    this.searchSectionItemsMapperProvider = searchSectionItemsMapperProvider;
  }

  @Override
  public Object get() {
    SearchSectionItemsMapper searchSectionItemsApiRepresentationMapper = searchSectionItemsMapperProvider.get();
    // A null inner mapper stops get() here, so the outer mapper is never constructed around null.
    Intrinsics.checkNotNullParameter(searchSectionItemsApiRepresentationMapper, "searchSectionItemsApiRepresentationMapper");
    SearchSuggestionSectionsMapperImpl searchSuggestionSectionsMapper = new SearchSuggestionSectionsMapperImpl(searchSectionItemsApiRepresentationMapper);
    CoroutineUtils.checkNotNull(searchSuggestionSectionsMapper, "Cannot return null from a non-@Nullable @Provides method");
    return searchSuggestionSectionsMapper;
  }
}
