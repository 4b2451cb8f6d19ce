/*
 * Turns the injected retrofit2.Retrofit into an AnalyticsEventReportRetrofitService through
 * ScreenArgs.createService, once per get().
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.remote.AnalyticsEventReportRetrofitService;
import app.util.ScreenArgs;

public final class AnalyticsRetrofitServiceFactory implements Factory {
    /**
     * The Retrofit instance is resolved on each get() and passed on whole; no other input shapes
     * the service.
     */
    public final Provider<retrofit2.Retrofit> retrofitProvider;

    public AnalyticsRetrofitServiceFactory(Provider<retrofit2.Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        retrofit2.Retrofit retrofit = this.retrofitProvider.get();

        // The cast throws ClassCastException if ScreenArgs.createService returns another type. The
        // label and description strings are passed on unchanged.
        AnalyticsEventReportRetrofitService retrofitService = (AnalyticsEventReportRetrofitService) ScreenArgs.createService(retrofit, "retrofit", AnalyticsEventReportRetrofitService.class,
                "retrofit.create(Analytic\u2026rofitService::class.java)");
        // The value comes back from a method call rather than from new, so this check can see
        // null, because a null result passes through the cast unchanged.
        CoroutineUtils.checkNotNull(retrofitService, "Cannot return null from a non-@Nullable @Provides method");

        return retrofitService;
    }
}
