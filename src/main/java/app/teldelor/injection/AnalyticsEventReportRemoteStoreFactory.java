/*
 * Wraps the AnalyticsEventRemoteDataStore from the provider in a new
 * AnalyticsEventReportRepositoryImpl on each get(). Despite the class name, the repository is the
 * output and the remote store is its input.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.data.analyticseventreport.AnalyticsEventRemoteDataStore;
import app.data.analyticseventreport.AnalyticsEventReportRepositoryImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReportRemoteStoreFactory implements Factory {
    public final Provider<AnalyticsEventRemoteDataStore> analyticsEventReportRemoteDataStoreProvider;

    public AnalyticsEventReportRemoteStoreFactory(Provider<AnalyticsEventRemoteDataStore> analyticsEventReportRemoteDataStoreProvider) {
        this.analyticsEventReportRemoteDataStoreProvider = analyticsEventReportRemoteDataStoreProvider;
    }

    @Override
    public Object get() {
        // The remote store is fetched on each call and not kept, so each repository holds whatever
        // the provider hands out at that moment.
        AnalyticsEventRemoteDataStore analyticsEventReportRemoteDataStore = this.analyticsEventReportRemoteDataStoreProvider.get();

        Intrinsics.checkNotNullParameter(analyticsEventReportRemoteDataStore, "analyticsEventReportRemoteDataStore");
        AnalyticsEventReportRepositoryImpl analyticsEventReportRepository = new AnalyticsEventReportRepositoryImpl(analyticsEventReportRemoteDataStore);

        // The repository comes straight from new, so it is never null at this check.
        CoroutineUtils.checkNotNull(analyticsEventReportRepository, "Cannot return null from a non-@Nullable @Provides method");

        return analyticsEventReportRepository;
    }
}
