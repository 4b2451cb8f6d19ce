/*
 * Builds a new PostActivityConfigurationWorker on each get() from an Android Context and a
 * WorkManager WorkerParameters. Both come from providers, so the values used are whatever the
 * bound providers return at call time.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import kotlin.jvm.internal.Intrinsics;

public final class PostActivityConfigurationWorkerFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;

    /**
     * In WorkManager, WorkerParameters carries the per-run data, so the provider bound here
     * decides which run the worker is built for.
     */
    public final javax.inject.Provider<WorkerParameters> workerParametersProvider;

    public PostActivityConfigurationWorkerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<WorkerParameters> workerParametersProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();

        WorkerParameters workerParameters = this.workerParametersProvider.get();

        // Context is checked before workerParameters, so when both are null the message names
        // "context".
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        PostActivityConfigurationWorker postActivityConfigurationWorker = new PostActivityConfigurationWorker(context, workerParameters);

        CoroutineUtils.checkNotNull(postActivityConfigurationWorker, "Cannot return null from a non-@Nullable @Provides method");

        return postActivityConfigurationWorker;
    }
}
