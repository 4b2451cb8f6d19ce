package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.remote.AnalyticsEventReportRetrofitService;
import app.support.generated.outline.Outlines;

/**
 * Yields the AnalyticsEventReportRetrofitService obtained from the resolved retrofit value, and
 * nothing is cached here.
 */
public final class AnalyticsRetrofitServiceFactory implements Factory {
    public final Provider<y.g0> retrofitProvider;

    public AnalyticsRetrofitServiceFactory(Provider<y.g0> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        y.g0 retrofit = this.retrofitProvider.get();

        // The cast throws ClassCastException if Outlines.createService returns another type. The
        // label and description strings are passed on unchanged.
        AnalyticsEventReportRetrofitService retrofitService = (AnalyticsEventReportRetrofitService) Outlines.createService(retrofit, "retrofit", AnalyticsEventReportRetrofitService.class,
                "retrofit.create(Analytic\u2026rofitService::class.java)");
        CoroutineUtils.checkNotNull(retrofitService, "Cannot return null from a non-@Nullable @Provides method");

        return retrofitService;
    }
}
