/*
 * Dagger factory with no inputs that creates a new SectionThumbnailStyleConverter on every get().
 */
package app.di.providers;

import app.search.section.converter.SectionThumbnailStyleConverter;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class SectionThumbnailStyleConverterFactory implements Factory<SectionThumbnailStyleConverter> {
  @Override
  public SectionThumbnailStyleConverter get() {
    SectionThumbnailStyleConverter converter = new SectionThumbnailStyleConverter();
    CoroutineUtils.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }

  /**
   * Holds one factory object, created the first time InstanceHolder is accessed. Each get() on it
   * still returns a separate converter.
   */
  public static final class InstanceHolder {
    public static final SectionThumbnailStyleConverterFactory instance = new SectionThumbnailStyleConverterFactory();
  }
}
