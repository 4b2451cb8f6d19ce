/*
 * Builds a SmileyDownloadWorker from a Context and WorkerParameters, which are resolved from their
 * providers on every get() call and handed to a newly constructed worker.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;

import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SmileyDownloadWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public SmileyDownloadWorkerFactory(Provider<Context> provider, Provider<WorkerParameters> provider2) {
        this.contextProvider = provider;
        this.workerParametersProvider = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The worker needs only these two values, and they are fetched in the order its
        // constructor takes them.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        SmileyDownloadWorker smileyDownloadWorker = new SmileyDownloadWorker(context, workerParameters);
        // Because the worker was created with new, it cannot be null and this check does not fire.
        CoroutineUtils.checkNotNull(smileyDownloadWorker, "Cannot return null from a non-@Nullable @Provides method");
        return smileyDownloadWorker;
    }
}
