package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import analytics.report.AnalyticsEventReportRepository;
import analytics.report.VisitThreadUseCaseImpl;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Despite the name, this supplies VisitThreadUseCaseImpl over the analytics event report
 * repository. PostVisitThreadWorkerFactory takes the VisitThreadUseCase type.
 */
public final class AnalyticsEventReportFactory implements b {

    public final a<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

    public AnalyticsEventReportFactory(a<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
        this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
    }

    @Override
    public Object get() {

        AnalyticsEventReportRepository analyticsEventReportRepository = analyticsEventReportRepositoryProvider.get();
        i.e(analyticsEventReportRepository, "analyticsEventReportRepository");

        VisitThreadUseCaseImpl visitThreadUseCaseImpl = new VisitThreadUseCaseImpl(analyticsEventReportRepository);

        CoroutineUtils.checkNotNull(visitThreadUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return visitThreadUseCaseImpl;
    }
}
