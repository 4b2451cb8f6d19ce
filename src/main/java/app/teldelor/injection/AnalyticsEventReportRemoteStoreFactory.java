package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.data.analyticseventreport.AnalyticsEventRemoteDataStore;
import app.core.data.analyticseventreport.AnalyticsEventReportRepository;
import t.p.c.i;

/**
 * Despite its name this yields an AnalyticsEventReportRepository built over the remote data store.
 * That store is the only dependency, and each get() resolves it again and constructs a new
 * repository.
 */
public final class AnalyticsEventReportRemoteStoreFactory implements r.b.b {
    public final s.a.a<AnalyticsEventRemoteDataStore> analyticsEventReportRemoteDataStoreProvider;

    public AnalyticsEventReportRemoteStoreFactory(s.a.a<AnalyticsEventRemoteDataStore> analyticsEventReportRemoteDataStoreProvider) {
        this.analyticsEventReportRemoteDataStoreProvider = analyticsEventReportRemoteDataStoreProvider;
    }

    @Override
    public Object get() {
        AnalyticsEventRemoteDataStore analyticsEventReportRemoteDataStore = this.analyticsEventReportRemoteDataStoreProvider.get();

        i.e(analyticsEventReportRemoteDataStore, "analyticsEventReportRemoteDataStore");
        AnalyticsEventReportRepository analyticsEventReportRepository = new AnalyticsEventReportRepository(analyticsEventReportRemoteDataStore);

        CoroutineUtils.checkNotNull(analyticsEventReportRepository, "Cannot return null from a non-@Nullable @Provides method");

        return analyticsEventReportRepository;
    }
}
