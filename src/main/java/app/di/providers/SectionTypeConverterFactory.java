/*
 * Dagger factory with no inputs that returns a new SectionTypeConverter on every get().
 */
package app.di.providers;

import app.search.section.converter.SectionTypeConverter;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class SectionTypeConverterFactory implements Factory<SectionTypeConverter> {
  @Override
  public SectionTypeConverter get() {
    SectionTypeConverter converter = new SectionTypeConverter();
    CoroutineUtils.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }

  /**
   * Holds one stateless factory object, created lazily the first time InstanceHolder is accessed.
   */
  public static final class InstanceHolder {
    public static final SectionTypeConverterFactory instance = new SectionTypeConverterFactory();
  }
}
