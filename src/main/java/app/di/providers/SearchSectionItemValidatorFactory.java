/*
 * Dagger factory that stores the bound DestinationApiRepresentationValidator provider and, on each
 * get(), fetches from it at call time to build the wrapping validator.
 */
package app.di.providers;

import e.a.p.validation.DestinationApiRepresentationValidator;
import e.a.p.validation.SearchSectionItemValidator;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SearchSectionItemValidator that wraps a DestinationApiRepresentationValidator.
 */
public final class SearchSectionItemValidatorFactory implements Factory<SearchSectionItemValidator> {
  /**
   * Read only inside get(), never at construction, so this provider's own scoping decides whether
   * successive validators share one inner validator.
   */
  public final Provider<DestinationApiRepresentationValidator> destinationValidatorProvider;

  public SearchSectionItemValidatorFactory(
      Provider<DestinationApiRepresentationValidator> destinationValidatorProvider) {
    this.destinationValidatorProvider = destinationValidatorProvider;
  }

  @Override
  public SearchSectionItemValidator get() {
    // Returns a new validator per call. SearchSectionItemFactory consumes this validator type to
    // build SearchSuggestionsValidator.
    SearchSectionItemValidator validator = new SearchSectionItemValidator(destinationValidatorProvider.get());
    // Applies the non-@Nullable contract named in the message before the validator is returned.
    CoroutineUtils.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
    return validator;
  }
}
