/*
 * Supplies a HardwareIdInterceptor built from the string that the injected provider returns. Each
 * get() asks the provider for that string again and makes a new interceptor, so no interceptor is
 * cached here.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import e.a.p.interceptors.HardwareIdInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsKeyProvider implements Factory {


  public final Provider<String> stringProvider;

  public AnalyticsKeyProvider(Provider<String> stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public Object get() {
    String hardwareId = stringProvider.get();
    HardwareIdInterceptor hardwareIdInterceptor = new HardwareIdInterceptor(hardwareId);
    CoroutineUtils.checkNotNull(hardwareIdInterceptor, "Cannot return null from a non-@Nullable @Provides method");
    return hardwareIdInterceptor;
  }
}
