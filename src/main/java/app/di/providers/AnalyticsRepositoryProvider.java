/*
 * Builds an AnalyticsTransmitterImpl around the retrofit service from the injected provider. get()
 * fetches the service, rejects a null one through the Kotlin parameter check labelled
 * analyticsRetrofitService, and then wraps it, making a new transmitter on every call.
 */
package app.di.providers;

import app.analytics2.AnalyticsTransmitterImpl;
import app.common.coroutine.CoroutineUtils;
import app.remote.AnalyticsEventReportRetrofitService;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsRepositoryProvider implements Factory {

  public final Provider<AnalyticsEventReportRetrofitService> analyticsRetrofitServiceProvider;

  public AnalyticsRepositoryProvider(
      Provider<AnalyticsEventReportRetrofitService> analyticsRetrofitServiceProvider) {
    this.analyticsRetrofitServiceProvider = analyticsRetrofitServiceProvider;
  }

  @Override
  public Object get() {
    AnalyticsEventReportRetrofitService analyticsRetrofitService = analyticsRetrofitServiceProvider.get();
    // The check throws before construction, so the transmitter is never handed a null service.
    Intrinsics.checkNotNullParameter(analyticsRetrofitService, "analyticsRetrofitService");
    AnalyticsTransmitterImpl analyticsTransmitter = new AnalyticsTransmitterImpl(analyticsRetrofitService);
    CoroutineUtils.checkNotNull(analyticsTransmitter, "Cannot return null from a non-@Nullable @Provides method");
    return analyticsTransmitter;
  }
}
