package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.remote.AnalyticsEventReportRemoteDataStoreImpl;
import app.remote.AnalyticsEventReportRetrofitService;
import t.p.c.i;

/**
 * Despite its name this yields an AnalyticsEventReportRemoteDataStoreImpl, not a repository. It is
 * built around the retrofit service resolved on each call, and every get() constructs a new one.
 */
public final class AnalyticsEventReportRepositoryFactory implements r.b.b {
    public final s.a.a<AnalyticsEventReportRetrofitService> analyticsEventReportRetrofitServiceProvider;

    public AnalyticsEventReportRepositoryFactory(s.a.a<AnalyticsEventReportRetrofitService> analyticsEventReportRetrofitServiceProvider) {
        this.analyticsEventReportRetrofitServiceProvider = analyticsEventReportRetrofitServiceProvider;
    }

    @Override
    public Object get() {
        AnalyticsEventReportRetrofitService analyticsEventReportRetrofitService = this.analyticsEventReportRetrofitServiceProvider.get();

        i.e(analyticsEventReportRetrofitService, "analyticsEventReportRetrofitService");
        AnalyticsEventReportRemoteDataStoreImpl analyticsEventReportRemoteDataStoreImpl = new AnalyticsEventReportRemoteDataStoreImpl(analyticsEventReportRetrofitService);

        CoroutineUtils.checkNotNull(analyticsEventReportRemoteDataStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return analyticsEventReportRemoteDataStoreImpl;
    }
}
