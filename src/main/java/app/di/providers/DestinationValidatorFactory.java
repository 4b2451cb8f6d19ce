/*
 * Dagger factory that wraps a DestinationApiRepresentationValidator, such as the one
 * DestinationApiRepresentationValidatorFactory creates, in a new MssuApiRepresentationValidator
 * per call.
 */
package app.di.providers;

import e.a.p.validation.DestinationApiRepresentationValidator;
import e.a.p.validation.MssuApiRepresentationValidator;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DestinationValidatorFactory implements Factory<MssuApiRepresentationValidator> {
  /**
   * This provider is read on every get(), so each outer validator receives whatever inner
   * validator the binding yields at that time.
   */
  public final Provider<DestinationApiRepresentationValidator> destinationValidatorProvider;

  public DestinationValidatorFactory(
      Provider<DestinationApiRepresentationValidator> destinationValidatorProvider) {
    this.destinationValidatorProvider = destinationValidatorProvider;
  }

  @Override
  public MssuApiRepresentationValidator get() {
    // When the inner binding creates a new object on every call, as
    // DestinationApiRepresentationValidatorFactory does, each outer validator gets its own inner
    // one.
    MssuApiRepresentationValidator validator = new MssuApiRepresentationValidator(destinationValidatorProvider.get());
    CoroutineUtils.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
    return validator;
  }
}
