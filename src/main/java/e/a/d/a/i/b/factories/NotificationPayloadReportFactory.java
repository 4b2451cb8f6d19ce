/*
 * Combines a NotificationPayloadRepository and an AnalyticsEventReportRepository into a new
 * ReportOpenNotificationUseCaseImpl on each get() call, taking both from stored providers. The
 * result is returned as Object for the factory interface.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import analytics.report.AnalyticsEventReportRepository;
import analytics.report.NotificationPayloadRepository;
import analytics.report.ReportOpenNotificationUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPayloadReportFactory implements Factory {

    /**
     * This is the first constructor argument of ReportOpenNotificationUseCaseImpl; the constructor
     * call must keep the payload repository before the analytics repository.
     */
    public final Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider;
    public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

    public NotificationPayloadReportFactory(Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider, Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
        this.notificationPayloadRepositoryProvider = notificationPayloadRepositoryProvider;
        this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
    }

    @Override
    public Object get() {

        // Both providers are called before any null check, so even if the first returns null, the
        // second has already been asked for its object when the exception is thrown.
        NotificationPayloadRepository notificationPayloadRepository = notificationPayloadRepositoryProvider.get();
        AnalyticsEventReportRepository analyticsEventReportRepository = analyticsEventReportRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(notificationPayloadRepository, "notificationPayloadRepository");
        Intrinsics.checkNotNullParameter(analyticsEventReportRepository, "analyticsEventReportRepository");

        // Each call builds a new use case, and the factory keeps no reference to it.
        ReportOpenNotificationUseCaseImpl reportOpenNotificationUseCaseImpl = new ReportOpenNotificationUseCaseImpl(notificationPayloadRepository, analyticsEventReportRepository);

        CoroutineUtils.checkNotNull(reportOpenNotificationUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return reportOpenNotificationUseCaseImpl;
    }
}
