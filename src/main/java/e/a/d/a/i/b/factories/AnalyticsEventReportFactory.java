/*
 * Builds a VisitThreadUseCaseImpl from the AnalyticsEventReportRepository that the stored provider
 * returns, once per get() call. Nothing is cached, so every call yields a new use case object.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import analytics.report.AnalyticsEventReportRepository;
import analytics.report.VisitThreadUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReportFactory implements Factory {

    /**
     * Set once in the constructor and asked again on every get(), so whether the repository is
     * shared depends only on this provider.
     */
    public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

    public AnalyticsEventReportFactory(Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
        this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
    }

    @Override
    public Object get() {

        AnalyticsEventReportRepository analyticsEventReportRepository = analyticsEventReportRepositoryProvider.get();
        // If the provider returned null, this throws an exception naming the parameter, and the
        // use case is not built.
        Intrinsics.checkNotNullParameter(analyticsEventReportRepository, "analyticsEventReportRepository");

        VisitThreadUseCaseImpl visitThreadUseCaseImpl = new VisitThreadUseCaseImpl(analyticsEventReportRepository);

        CoroutineUtils.checkNotNull(visitThreadUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return visitThreadUseCaseImpl;
    }
}
