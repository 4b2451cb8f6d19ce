/*
 * Builds a SendPressedNotificationOcularEventWorker from an Android Context, WorkManager
 * WorkerParameters and a ReportOpenNotificationUseCase, pulling each from its stored provider on
 * every get() call. NotificationPayloadReportFactory in this package builds
 * ReportOpenNotificationUseCaseImpl objects.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;
import analytics.report.ReportOpenNotificationUseCase;
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SendPressedNotificationWorkerFactory implements Factory {

    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    /**
     * The third constructor input; its value is passed last to the worker.
     */
    public final Provider<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider;

    /**
     * The parameter order here matches the field order and the order used when building the
     * worker.
     */
    public SendPressedNotificationWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.reportOpenNotificationUseCaseProvider = reportOpenNotificationUseCaseProvider;
    }

    @Override
    public Object get() {

        // All three providers are queried before the first null check, so each has been called
        // even when an earlier one returned null.
        Context context = contextProvider.get();
        WorkerParameters workerParameters = workerParametersProvider.get();
        ReportOpenNotificationUseCase reportOpenNotificationUseCase = reportOpenNotificationUseCaseProvider.get();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        Intrinsics.checkNotNullParameter(reportOpenNotificationUseCase, "reportOpenNotificationUseCase");

        // The worker constructor takes context, parameters, then the use case, and each call
        // yields a new worker.
        SendPressedNotificationOcularEventWorker sendPressedNotificationOcularEventWorker = new SendPressedNotificationOcularEventWorker(context, workerParameters, reportOpenNotificationUseCase);

        CoroutineUtils.checkNotNull(sendPressedNotificationOcularEventWorker, "Cannot return null from a non-@Nullable @Provides method");
        return sendPressedNotificationOcularEventWorker ;
    }
}
