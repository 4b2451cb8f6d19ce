/*
 * Builds a CancelAndroidNotificationWorker for injection from five providers: a Context,
 * WorkerParameters, a NotificationPayloadRepository, and two types declared inside the worker
 * class, its AndroidNotificationRepository and its AndroidNotificationManager. The constructor
 * only stores the providers. Each get() call resolves all five and constructs a new worker, so no
 * worker instance is shared between calls.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;
import analytics.report.NotificationPayloadRepository;

import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CancelAndroidNotificationWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    /**
     * Typed by the worker's own nested interface, so whatever is bound here must implement
     * CancelAndroidNotificationWorker.AndroidNotificationRepository.
     */
    public final Provider<CancelAndroidNotificationWorker.AndroidNotificationRepository> androidNotificationRepositoryProvider;
    public final Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider;
    public final Provider<CancelAndroidNotificationWorker.AndroidNotificationManager> androidNotificationManagerProvider;

    public CancelAndroidNotificationWorkerFactory(Provider<Context> provider, Provider<WorkerParameters> provider2, 
        Provider<CancelAndroidNotificationWorker.AndroidNotificationRepository> provider3, 
        Provider<NotificationPayloadRepository> provider4, 
        Provider<CancelAndroidNotificationWorker.AndroidNotificationManager> provider5) {
        this.contextProvider = provider;
        this.workerParametersProvider = provider2;
        this.androidNotificationRepositoryProvider = provider3;
        this.notificationPayloadRepositoryProvider = provider4;
        this.androidNotificationManagerProvider = provider5;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Resolution follows field order, and the locals are then passed in that same order,
        // matching the worker constructor's parameter list.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        CancelAndroidNotificationWorker.AndroidNotificationRepository androidNotificationRepository = this.androidNotificationRepositoryProvider.get();
        NotificationPayloadRepository notificationPayloadRepository = this.notificationPayloadRepositoryProvider.get();
        CancelAndroidNotificationWorker.AndroidNotificationManager androidNotificationManager = this.androidNotificationManagerProvider.get();
        CancelAndroidNotificationWorker cancelAndroidNotificationWorker = new CancelAndroidNotificationWorker(context, workerParameters, androidNotificationRepository, notificationPayloadRepository, androidNotificationManager);
        // Because the worker was just built with new, this null check cannot fail here.
        CoroutineUtils.checkNotNull(cancelAndroidNotificationWorker, "Cannot return null from a non-@Nullable @Provides method");
        return cancelAndroidNotificationWorker;
    }
}
