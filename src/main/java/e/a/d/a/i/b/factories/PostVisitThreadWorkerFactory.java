/*
 * Builds a PostVisitThreadWorker from an Android Context, WorkManager WorkerParameters and a
 * VisitThreadUseCase, each taken from its stored provider on every get() call. Each call therefore
 * yields a separate worker object.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.common.coroutine.CoroutineUtils;
import analytics.report.VisitThreadUseCase;
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostVisitThreadWorkerFactory implements Factory {

    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    /**
     * Assigned from the constructor's third parameter, postVisitThreadUseCaseProvider.
     */
    public final Provider<VisitThreadUseCase> visitThreadUseCaseProvider;

    public PostVisitThreadWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<VisitThreadUseCase> postVisitThreadUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.visitThreadUseCaseProvider = postVisitThreadUseCaseProvider;
    }

    @Override
    public Object get() {

        // All three providers run first and the null checks follow in the same order, so a null
        // context is reported only after the other two providers have been called.
        Context context = contextProvider.get();
        WorkerParameters workerParameters = workerParametersProvider.get();
        VisitThreadUseCase visitThreadUseCase = visitThreadUseCaseProvider.get();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        Intrinsics.checkNotNullParameter(visitThreadUseCase, "visitThreadUseCase");

        // Arguments follow the worker constructor's order: context, then parameters, then the use
        // case.
        PostVisitThreadWorker postVisitThreadWorker = new PostVisitThreadWorker(context, workerParameters, visitThreadUseCase);

        CoroutineUtils.checkNotNull(postVisitThreadWorker, "Cannot return null from a non-@Nullable @Provides method");
        return postVisitThreadWorker;
    }
}
