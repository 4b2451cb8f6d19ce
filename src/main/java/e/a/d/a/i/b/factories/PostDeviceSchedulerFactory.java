package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.remote.PostDeviceRemoteDataStore;
import app.core.work.scheduler.PostDeviceScheduler;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Despite the name, this produces a PostDeviceRemoteDataStore. The PostDeviceScheduler is its
 * input, not its output.
 */
public final class PostDeviceSchedulerFactory implements Factory {

    public final Provider<PostDeviceScheduler> postDeviceSchedulerProvider;

    public PostDeviceSchedulerFactory(Provider<PostDeviceScheduler> postDeviceSchedulerProvider) {
        this.postDeviceSchedulerProvider = postDeviceSchedulerProvider;
    }

    @Override
    public Object get() {

        PostDeviceScheduler postDeviceScheduler = postDeviceSchedulerProvider.get();
        Intrinsics.checkNotNullParameter(postDeviceScheduler, "postDeviceScheduler");

        // Builds a new data store per call, wrapping the scheduler the provider returned for that
        // call.
        PostDeviceRemoteDataStore postDeviceRemoteDataStore = new PostDeviceRemoteDataStore(postDeviceScheduler);

        CoroutineUtils.checkNotNull(postDeviceRemoteDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return postDeviceRemoteDataStore;
    }
}
