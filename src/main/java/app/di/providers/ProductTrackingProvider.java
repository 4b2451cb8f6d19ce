/*
 * Produces a new TopDisplayToDomainMapper on each get() with no inputs. Since the provider holds
 * no fields, InstanceHolder shares one instance of it.
 */
package app.di.providers;

import app.data.mapper.TopDisplayToDomainMapper;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class ProductTrackingProvider implements Factory {

  public static final class InstanceHolder {
    /**
     * Initialised on first access to the holder class.
     */
    public static final ProductTrackingProvider INSTANCE = new ProductTrackingProvider();
  }

  @Override
  public Object get() {
    TopDisplayToDomainMapper topDisplayToDomainMapper = new TopDisplayToDomainMapper();
    CoroutineUtils.checkNotNull(topDisplayToDomainMapper, "Cannot return null from a non-@Nullable @Provides method");
    return topDisplayToDomainMapper;
  }
}
