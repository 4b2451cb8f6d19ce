/*
 * Creates a PostDeviceWorker from an Android Context, WorkManager WorkerParameters and a
 * PostDeviceUseCase. Each get() reads all three providers, null-checks the context, the parameters
 * and the use case in that order, and returns a new worker.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;
import androidx.work.WorkerParameters;
import app.common.coroutine.CoroutineUtils;
import app.startup.PostDeviceUseCase;
import com.pelnono.backroundjobs.worker.PostDeviceWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceWorkerFactory implements Factory<PostDeviceWorker> {
    public final Provider<Context> context;
    public final Provider<PostDeviceUseCase> postDeviceUseCase;
    public final Provider<WorkerParameters> workerParameters;

    /**
     * Parameter order (context, worker parameters, use case) matches the worker constructor below,
     * though the fields are declared in a different order.
     */
    public PostDeviceWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<PostDeviceUseCase> postDeviceUseCaseProvider) {
        this.context = contextProvider;
        this.workerParameters = workerParametersProvider;
        this.postDeviceUseCase = postDeviceUseCaseProvider;
    }

    @Override
    public PostDeviceWorker get() {
        // Every provider is called before the checks run, so all three are asked even when the
        // first yields null.
        Context context = this.context.get();
        WorkerParameters workerParameters = this.workerParameters.get();
        PostDeviceUseCase postDeviceUseCase = this.postDeviceUseCase.get();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        Intrinsics.checkNotNullParameter(postDeviceUseCase, "postDeviceUseCase");
        PostDeviceWorker worker = new PostDeviceWorker(context, workerParameters, postDeviceUseCase);
        CoroutineUtils.checkNotNullFromProvides(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
