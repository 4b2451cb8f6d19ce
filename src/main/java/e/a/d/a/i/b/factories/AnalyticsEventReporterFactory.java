/*
 * Supplies a ShareThreadUseCaseImpl built around an AnalyticsEventReportRepository taken from a
 * provider. Each get() makes a new use case, while the repository's lifetime is left to that
 * provider.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import analytics.report.AnalyticsEventReportRepository;
import analytics.report.ShareThreadUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReporterFactory implements Factory<ShareThreadUseCaseImpl> {
    /**
     * Asked once per get(), and nothing it returns is kept between calls. The constructor only
     * stores the provider.
     */
    public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepository;

    public AnalyticsEventReporterFactory(Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
        this.analyticsEventReportRepository = analyticsEventReportRepositoryProvider;
    }

    @Override
    public ShareThreadUseCaseImpl get() {
        AnalyticsEventReportRepository analyticsEventReportRepository = this.analyticsEventReportRepository.get();
        // A null repository from the provider throws here, before the use case is constructed.
        Intrinsics.checkNotNullParameter(analyticsEventReportRepository, "analyticsEventReportRepository");
        ShareThreadUseCaseImpl useCase = new ShareThreadUseCaseImpl(analyticsEventReportRepository);
        CoroutineUtils.checkNotNullFromProvides(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }
}
