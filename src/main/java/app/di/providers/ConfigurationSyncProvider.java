/*
 * Assembles a ConfigurationChangeInterceptor from three injected sources: a
 * ConfigurationSyncScheduler, a SharedPreferencesBridge and a Clock. get() queries the providers
 * in that order, null-checks the three results in the same order, and passes them to the
 * constructor in that order as well. Each call yields a new interceptor built from fresh provider
 * results.
 */
package app.di.providers;

import e.a.i.datastore.SharedPreferencesBridge;
import app.common.coroutine.CoroutineUtils;
import e.a.p.interceptors.ConfigurationChangeInterceptor;
import e.a.p.interceptors.ConfigurationSyncScheduler;
import app.result.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationSyncProvider implements Factory {

  public final Provider<ConfigurationSyncScheduler> configurationSyncSchedulerProvider;
  public final Provider<SharedPreferencesBridge> sharedPreferencesBridgeProvider;
  /**
   * Yields the Clock handed to the interceptor as its third constructor argument.
   */
  public final Provider<Clock> timeProviderProvider;

  public ConfigurationSyncProvider(
      Provider<ConfigurationSyncScheduler> configurationSyncSchedulerProvider,
      Provider<SharedPreferencesBridge> sharedPreferencesBridgeProvider,
      Provider<Clock> timeProviderProvider) {
    this.configurationSyncSchedulerProvider = configurationSyncSchedulerProvider;
    this.sharedPreferencesBridgeProvider = sharedPreferencesBridgeProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public Object get() {
    ConfigurationSyncScheduler configurationSyncScheduler = configurationSyncSchedulerProvider.get();
    SharedPreferencesBridge sharedPreferencesBridge = sharedPreferencesBridgeProvider.get();
    Clock timeProvider = timeProviderProvider.get();
    // All three providers have run before the first check, so a null from any of them surfaces
    // only after every provider call. If several are null, the first in scheduler, bridge, clock
    // order is the one reported.
    Intrinsics.checkNotNullParameter(configurationSyncScheduler, "configurationSyncScheduler");
    Intrinsics.checkNotNullParameter(sharedPreferencesBridge, "appSharedPreferencesWrapperBridge");
    Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
    ConfigurationChangeInterceptor configurationChangeInterceptor = new ConfigurationChangeInterceptor(configurationSyncScheduler, sharedPreferencesBridge, timeProvider);
    CoroutineUtils.checkNotNull(configurationChangeInterceptor, "Cannot return null from a non-@Nullable @Provides method");
    return configurationChangeInterceptor;
  }
}
