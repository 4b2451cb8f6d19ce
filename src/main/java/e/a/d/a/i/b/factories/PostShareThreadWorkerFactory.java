/*
 * Creates a PostShareThreadWorker from a Context, WorkerParameters and a ShareThreadUseCase. Each
 * get() asks all three providers, checks them for null and returns a new worker, in the same shape
 * as PostDeviceWorkerFactory with a different use case.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;
import androidx.work.WorkerParameters;
import app.common.coroutine.CoroutineUtils;
import analytics.report.ShareThreadUseCase;
import com.pelnono.backroundjobs.worker.PostShareThreadWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each provider is stored as-is and read only inside get().
 */
public final class PostShareThreadWorkerFactory implements Factory<PostShareThreadWorker> {
    public final Provider<Context> context;
    public final Provider<ShareThreadUseCase> shareThreadUseCase;
    public final Provider<WorkerParameters> workerParameters;

    /**
     * Providers arrive in the same order the worker constructor takes their values.
     */
    public PostShareThreadWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<ShareThreadUseCase> shareThreadUseCaseProvider) {
        this.context = contextProvider;
        this.workerParameters = workerParametersProvider;
        this.shareThreadUseCase = shareThreadUseCaseProvider;
    }

    @Override
    public PostShareThreadWorker get() {
        // All three providers run before any check, so a null context does not stop the other two
        // from being asked.
        Context context = this.context.get();
        WorkerParameters workerParameters = this.workerParameters.get();
        ShareThreadUseCase shareThreadUseCase = this.shareThreadUseCase.get();
        // The context is checked first; the first null value throws and nothing is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        Intrinsics.checkNotNullParameter(shareThreadUseCase, "shareThreadUseCase");
        PostShareThreadWorker worker = new PostShareThreadWorker(context, workerParameters, shareThreadUseCase);
        CoroutineUtils.checkNotNullFromProvides(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
