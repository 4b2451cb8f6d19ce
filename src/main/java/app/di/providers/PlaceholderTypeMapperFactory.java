/*
 * Dagger factory with no inputs that creates a new teldelor PlaceholderTypeMapperImpl on every
 * get().
 */
package app.di.providers;

import app.teldelor.mapping.PlaceholderTypeMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class PlaceholderTypeMapperFactory implements Factory<PlaceholderTypeMapperImpl> {
  @Override
  public PlaceholderTypeMapperImpl get() {
    PlaceholderTypeMapperImpl mapper = new PlaceholderTypeMapperImpl();
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Holds one stateless factory object, created the first time InstanceHolder is accessed, while
   * each get() still returns a new mapper.
   */
  public static final class InstanceHolder {
    public static final PlaceholderTypeMapperFactory instance = new PlaceholderTypeMapperFactory();
  }
}
