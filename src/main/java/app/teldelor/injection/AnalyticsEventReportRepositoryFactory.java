/*
 * Builds a new AnalyticsEventReportRemoteDataStoreImpl on each get() around the
 * AnalyticsEventReportRetrofitService from the provider. AnalyticsRetrofitServiceFactory yields
 * that same service type.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.remote.AnalyticsEventReportRemoteDataStoreImpl;
import app.remote.AnalyticsEventReportRetrofitService;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReportRepositoryFactory implements Factory {
    /**
     * It is held as a provider, not an instance, so the service is looked up only when get() runs.
     */
    public final Provider<AnalyticsEventReportRetrofitService> analyticsEventReportRetrofitServiceProvider;

    public AnalyticsEventReportRepositoryFactory(Provider<AnalyticsEventReportRetrofitService> analyticsEventReportRetrofitServiceProvider) {
        this.analyticsEventReportRetrofitServiceProvider = analyticsEventReportRetrofitServiceProvider;
    }

    @Override
    public Object get() {
        AnalyticsEventReportRetrofitService analyticsEventReportRetrofitService = this.analyticsEventReportRetrofitServiceProvider.get();

        // A null service stops here with an exception naming
        // "analyticsEventReportRetrofitService", before any store is built.
        Intrinsics.checkNotNullParameter(analyticsEventReportRetrofitService, "analyticsEventReportRetrofitService");
        AnalyticsEventReportRemoteDataStoreImpl analyticsEventReportRemoteDataStoreImpl = new AnalyticsEventReportRemoteDataStoreImpl(analyticsEventReportRetrofitService);

        CoroutineUtils.checkNotNull(analyticsEventReportRemoteDataStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return analyticsEventReportRemoteDataStoreImpl;
    }
}
