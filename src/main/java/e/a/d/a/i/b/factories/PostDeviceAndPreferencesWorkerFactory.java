/*
 * Builds a PostDeviceAndPreferencesWorker from a Context and WorkerParameters. Both come from
 * providers, are resolved on every get() call and are passed straight into a freshly constructed
 * worker.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;

import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostDeviceAndPreferencesWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public PostDeviceAndPreferencesWorkerFactory(Provider<Context> provider, Provider<WorkerParameters> provider2) {
        this.contextProvider = provider;
        this.workerParametersProvider = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The worker takes only these two values, and they are fetched in the constructor's
        // parameter order.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        PostDeviceAndPreferencesWorker postDeviceAndPreferencesWorker = new PostDeviceAndPreferencesWorker(context, workerParameters);
        // The worker comes from new, so it is never null and this check never fails here.
        CoroutineUtils.checkNotNull(postDeviceAndPreferencesWorker, "Cannot return null from a non-@Nullable @Provides method");
        return postDeviceAndPreferencesWorker;
    }
}
