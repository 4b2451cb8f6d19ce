/*
 * Dagger factory with no inputs that returns a new SectionItemTypeConverter from
 * app.core.database.converter on every get().
 */
package app.di.providers;

import app.core.database.converter.SectionItemTypeConverter;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class SectionItemTypeConverterFactory implements Factory<SectionItemTypeConverter> {
  @Override
  public SectionItemTypeConverter get() {
    SectionItemTypeConverter converter = new SectionItemTypeConverter();
    CoroutineUtils.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }

  /**
   * Holds one shared, stateless factory object, created lazily the first time InstanceHolder is
   * accessed.
   */
  public static final class InstanceHolder {
    public static final SectionItemTypeConverterFactory instance = new SectionItemTypeConverterFactory();
  }
}
