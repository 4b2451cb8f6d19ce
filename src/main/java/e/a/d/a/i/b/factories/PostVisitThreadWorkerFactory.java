package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;
import analytics.report.VisitThreadUseCase;
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Builds a PostVisitThreadWorker. The constructor parameter postVisitThreadUseCaseProvider is
 * stored as visitThreadUseCaseProvider.
 */
public final class PostVisitThreadWorkerFactory implements b {

    public final a<Context> contextProvider;
    public final a<WorkerParameters> workerParametersProvider;
    public final a<VisitThreadUseCase> visitThreadUseCaseProvider;

    public PostVisitThreadWorkerFactory(a<Context> contextProvider, a<WorkerParameters> workerParametersProvider, a<VisitThreadUseCase> postVisitThreadUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.visitThreadUseCaseProvider = postVisitThreadUseCaseProvider;
    }

    @Override
    public Object get() {

        // The providers are called in the order context, parameters, use case. All three are
        // fetched before any check.
        Context context = contextProvider.get();
        WorkerParameters workerParameters = workerParametersProvider.get();
        VisitThreadUseCase visitThreadUseCase = visitThreadUseCaseProvider.get();

        i.e(context, "context");
        i.e(workerParameters, "workerParameters");
        i.e(visitThreadUseCase, "visitThreadUseCase");

        // WorkManager does not rerun a worker instance, so a new worker is built every call.
        PostVisitThreadWorker postVisitThreadWorker = new PostVisitThreadWorker(context, workerParameters, visitThreadUseCase);

        CoroutineUtils.checkNotNull(postVisitThreadWorker, "Cannot return null from a non-@Nullable @Provides method");
        return postVisitThreadWorker;
    }
}
