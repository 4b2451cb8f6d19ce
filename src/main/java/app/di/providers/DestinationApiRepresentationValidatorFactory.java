/*
 * Dagger factory with no inputs that creates a new DestinationApiRepresentationValidator per call.
 * DestinationValidatorFactory consumes that type.
 */
package app.di.providers;

import e.a.p.validation.DestinationApiRepresentationValidator;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class DestinationApiRepresentationValidatorFactory implements Factory<DestinationApiRepresentationValidator> {
  @Override
  public DestinationApiRepresentationValidator get() {
    DestinationApiRepresentationValidator validator = new DestinationApiRepresentationValidator();
    CoroutineUtils.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
    return validator;
  }

  /**
   * Holds one factory object, created the first time InstanceHolder is accessed. The factory has
   * no fields, so one object can serve every caller, while each get() still yields a new
   * validator.
   */
  public static final class InstanceHolder {
    public static final DestinationApiRepresentationValidatorFactory instance = new DestinationApiRepresentationValidatorFactory();
  }
}
