package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import analytics.report.AnalyticsEventReportRepository;
import app.core.domain.report.NotificationPayloadRepository;
import analytics.report.ReportOpenNotificationUseCaseImpl;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies ReportOpenNotificationUseCaseImpl. SendPressedNotificationWorkerFactory takes the
 * ReportOpenNotificationUseCase type as its third input.
 */
public final class NotificationPayloadReportFactory implements b {

    public final a<NotificationPayloadRepository> notificationPayloadRepositoryProvider;
    public final a<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

    public NotificationPayloadReportFactory(a<NotificationPayloadRepository> notificationPayloadRepositoryProvider, a<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
        this.notificationPayloadRepositoryProvider = notificationPayloadRepositoryProvider;
        this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
    }

    @Override
    public Object get() {

        // Both repositories are fetched before either is checked.
        NotificationPayloadRepository notificationPayloadRepository = notificationPayloadRepositoryProvider.get();
        AnalyticsEventReportRepository analyticsEventReportRepository = analyticsEventReportRepositoryProvider.get();
        i.e(notificationPayloadRepository, "notificationPayloadRepository");
        i.e(analyticsEventReportRepository, "analyticsEventReportRepository");

        // The constructor order is the payload repository first, then the analytics repository.
        ReportOpenNotificationUseCaseImpl reportOpenNotificationUseCaseImpl = new ReportOpenNotificationUseCaseImpl(notificationPayloadRepository, analyticsEventReportRepository);

        CoroutineUtils.checkNotNull(reportOpenNotificationUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return reportOpenNotificationUseCaseImpl;
    }
}
