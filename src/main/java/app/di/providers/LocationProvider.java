/*
 * Hands out a new SectionConverter on each get(); the stateless provider itself is shared as
 * InstanceHolder.INSTANCE.
 */
package app.di.providers;

import app.core.local.converter.SectionConverter;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class LocationProvider implements Factory {

  /**
   * JVM class initialisation creates INSTANCE once, on the holder's first use.
   */
  public static final class InstanceHolder {
    public static final LocationProvider INSTANCE = new LocationProvider();
  }

  @Override
  public Object get() {
    SectionConverter sectionConverter = new SectionConverter();
    CoroutineUtils.checkNotNull(sectionConverter, "Cannot return null from a non-@Nullable @Provides method");
    return sectionConverter;
  }
}
