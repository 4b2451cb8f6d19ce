/*
 * Dagger factory that builds a SearchSuggestionsValidator on each get(), wrapped around a
 * SearchSectionItemValidator.
 */
package app.di.providers;

import e.a.p.validation.SearchSectionItemValidator;
import e.a.p.validation.SearchSuggestionsValidator;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchSectionItemFactory implements Factory<SearchSuggestionsValidator> {
  /**
   * Holding a Provider defers creating the inner item validator until get() and repeats it on each
   * call.
   */
  public final Provider<SearchSectionItemValidator> searchSectionItemValidatorProvider;

  public SearchSectionItemFactory(
      Provider<SearchSectionItemValidator> searchSectionItemValidatorProvider) {
    this.searchSectionItemValidatorProvider = searchSectionItemValidatorProvider;
  }

  @Override
  public SearchSuggestionsValidator get() {
    // Returns a new outer validator per call. The inner validator comes from its provider, which
    // SearchSectionItemValidatorFactory can supply.
    SearchSuggestionsValidator validator = new SearchSuggestionsValidator(searchSectionItemValidatorProvider.get());
    // A newly constructed validator is never null in Java, so this check cannot fail here.
    CoroutineUtils.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
    return validator;
  }
}
