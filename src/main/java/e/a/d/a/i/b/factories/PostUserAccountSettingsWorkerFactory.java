/*
 * Builds a PostUserAccountSettingsWorker from a Context and WorkerParameters, which are resolved
 * from their providers and passed to a new worker on each get() call.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;

import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostUserAccountSettingsWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public PostUserAccountSettingsWorkerFactory(Provider<Context> provider, Provider<WorkerParameters> provider2) {
        this.contextProvider = provider;
        this.workerParametersProvider = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Only these two dependencies are needed, taken in the order the worker constructor
        // expects.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        PostUserAccountSettingsWorker postUserAccountSettingsWorker = new PostUserAccountSettingsWorker(context, workerParameters);
        // Freshly constructed with new, the worker cannot be null at this point.
        CoroutineUtils.checkNotNull(postUserAccountSettingsWorker, "Cannot return null from a non-@Nullable @Provides method");
        return postUserAccountSettingsWorker;
    }
}
