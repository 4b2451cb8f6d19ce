package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;
import analytics.report.ReportOpenNotificationUseCase;
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Builds a SendPressedNotificationOcularEventWorker. Context and WorkerParameters are taken from
 * providers on every call, just like the report use case.
 */
public final class SendPressedNotificationWorkerFactory implements b {

    public final a<Context> contextProvider;
    public final a<WorkerParameters> workerParametersProvider;
    public final a<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider;

    public SendPressedNotificationWorkerFactory(a<Context> contextProvider, a<WorkerParameters> workerParametersProvider, a<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.reportOpenNotificationUseCaseProvider = reportOpenNotificationUseCaseProvider;
    }

    @Override
    public Object get() {

        // The providers are called in the order context, parameters, use case. All three are
        // fetched before any is checked.
        Context context = contextProvider.get();
        WorkerParameters workerParameters = workerParametersProvider.get();
        ReportOpenNotificationUseCase reportOpenNotificationUseCase = reportOpenNotificationUseCaseProvider.get();

        i.e(context, "context");
        i.e(workerParameters, "workerParameters");
        i.e(reportOpenNotificationUseCase, "reportOpenNotificationUseCase");

        // WorkManager runs a worker instance only once, so each call must build a new worker. Do
        // not cache this result.
        SendPressedNotificationOcularEventWorker sendPressedNotificationOcularEventWorker = new SendPressedNotificationOcularEventWorker(context, workerParameters, reportOpenNotificationUseCase);

        CoroutineUtils.checkNotNull(sendPressedNotificationOcularEventWorker, "Cannot return null from a non-@Nullable @Provides method");
        return sendPressedNotificationOcularEventWorker ;
    }
}
