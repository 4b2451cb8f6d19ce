/*
 * Dagger factory with no inputs that creates a new teldelor SubscriptionStatusMapperImpl on every
 * get().
 */
package app.di.providers;

import app.teldelor.mapping.SubscriptionStatusMapperImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class SubscriptionStatusMapperFactory implements Factory<SubscriptionStatusMapperImpl> {
  @Override
  public SubscriptionStatusMapperImpl get() {
    SubscriptionStatusMapperImpl mapper = new SubscriptionStatusMapperImpl();
    CoroutineUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Holds one shared factory object, created the first time InstanceHolder is accessed. Only the
   * mapper it returns is new per call.
   */
  public static final class InstanceHolder {
    public static final SubscriptionStatusMapperFactory instance = new SubscriptionStatusMapperFactory();
  }
}
