/*
 * Dagger factory that builds a new UnreadNotificationInterceptor on every get(), from a
 * ProfileDataStore and an EventStatsStore. It stores only the two providers and caches nothing.
 */
package app.di.providers;

import e.a.i.datastore.ProfileDataStore;
import app.data.eventstats.EventStatsStore;
import e.a.p.interceptors.UnreadNotificationInterceptor;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountUtilsFactory implements Factory<UnreadNotificationInterceptor> {
  /**
   * Supplies the ProfileDataStore that becomes the interceptor's first constructor argument.
   */
  public final Provider<ProfileDataStore> accountUtilsBridgeProvider;

  /**
   * Supplies the EventStatsStore that becomes the second constructor argument.
   */
  public final Provider<EventStatsStore> activityLocalDataStoreProvider;

  public AccountUtilsFactory(Provider<ProfileDataStore> accountUtilsBridgeProvider,
      Provider<EventStatsStore> activityLocalDataStoreProvider) {
    this.accountUtilsBridgeProvider = accountUtilsBridgeProvider;
    this.activityLocalDataStoreProvider = activityLocalDataStoreProvider;
  }

  @Override
  public UnreadNotificationInterceptor get() {
    // Both providers are queried on every call, so the interceptor receives whatever instances
    // their bindings hand out at that moment.
    UnreadNotificationInterceptor interceptor = new UnreadNotificationInterceptor(accountUtilsBridgeProvider.get(), activityLocalDataStoreProvider.get());
    CoroutineUtils.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
    return interceptor;
  }
}
