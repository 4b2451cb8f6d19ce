package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import t.p.c.i;

/**
 * Builds a PostActivityConfigurationWorker from the context and WorkerParameters resolved on this
 * call. Each get() constructs a new worker, so one worker object is never handed out twice.
 */
public final class PostActivityConfigurationWorkerFactory implements r.b.b {
    public final s.a.a<Context> contextProvider;

    public final s.a.a<WorkerParameters> workerParametersProvider;

    public PostActivityConfigurationWorkerFactory(s.a.a<Context> contextProvider, s.a.a<WorkerParameters> workerParametersProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
    }

    @Override
    public Object get() {
        // Both values are resolved before either is checked.
        Context context = this.contextProvider.get();

        WorkerParameters workerParameters = this.workerParametersProvider.get();

        i.e(context, "context");
        i.e(workerParameters, "workerParameters");
        PostActivityConfigurationWorker postActivityConfigurationWorker = new PostActivityConfigurationWorker(context, workerParameters);

        CoroutineUtils.checkNotNull(postActivityConfigurationWorker, "Cannot return null from a non-@Nullable @Provides method");

        return postActivityConfigurationWorker;
    }
}
