/*
 * Supplies a new SectionItemConverter on each get(). Having no dependencies, the provider itself
 * is shared through InstanceHolder.INSTANCE.
 */
package app.di.providers;

import app.core.local.converter.SectionItemConverter;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class LocationLoaderProvider implements Factory {

  /**
   * The JVM loads this class only when it is first referenced, so INSTANCE is created once and on
   * demand.
   */
  public static final class InstanceHolder {
    public static final LocationLoaderProvider INSTANCE = new LocationLoaderProvider();
  }

  @Override
  public Object get() {
    SectionItemConverter sectionItemConverter = new SectionItemConverter();
    CoroutineUtils.checkNotNull(sectionItemConverter, "Cannot return null from a non-@Nullable @Provides method");
    return sectionItemConverter;
  }
}
