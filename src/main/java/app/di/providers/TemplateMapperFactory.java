/*
 * Dagger factory with no inputs that creates a new teldelor TemplateMapperImpl on every get().
 */
package app.di.providers;

import app.teldelor.mapping.TemplateMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class TemplateMapperFactory implements Factory<TemplateMapperImpl> {
  @Override
  public TemplateMapperImpl get() {
    TemplateMapperImpl mapper = new TemplateMapperImpl();
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Holds one stateless factory object, created lazily the first time InstanceHolder is accessed.
   */
  public static final class InstanceHolder {
    public static final TemplateMapperFactory instance = new TemplateMapperFactory();
  }
}
