/*
 * Builds a SyncConfigWorker from a Context and WorkerParameters, resolving both from providers on
 * every get() call and constructing a separate worker each time.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;

import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncConfigWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public SyncConfigWorkerFactory(Provider<Context> provider, Provider<WorkerParameters> provider2) {
        this.contextProvider = provider;
        this.workerParametersProvider = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // These are the worker's only two dependencies, taken in its constructor's parameter
        // order.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        SyncConfigWorker syncConfigWorker = new SyncConfigWorker(context, workerParameters);
        // The worker was just created with new, so it cannot be null and this check cannot fail
        // here.
        CoroutineUtils.checkNotNull(syncConfigWorker, "Cannot return null from a non-@Nullable @Provides method");
        return syncConfigWorker;
    }
}
