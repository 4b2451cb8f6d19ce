/*
 * Supplies a new DefaultAnalyticsEventMapper on each get(), while InstanceHolder keeps a single
 * stateless provider instance.
 */
package app.di.providers;

import app.analytics.DefaultAnalyticsEventMapper;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class TimeProviderModule implements Factory {

  public static final class InstanceHolder {
    /**
     * Created once, when the holder class is first referenced.
     */
    public static final TimeProviderModule INSTANCE = new TimeProviderModule();
  }

  @Override
  public Object get() {
    DefaultAnalyticsEventMapper defaultAnalyticsEventMapper = new DefaultAnalyticsEventMapper();
    CoroutineUtils.checkNotNull(defaultAnalyticsEventMapper, "Cannot return null from a non-@Nullable @Provides method");
    return defaultAnalyticsEventMapper;
  }
}
