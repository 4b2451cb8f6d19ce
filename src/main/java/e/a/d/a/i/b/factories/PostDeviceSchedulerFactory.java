package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.notification.work.WorkManagerHolder;
import app.remote.PostDeviceSchedulerImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Despite the name, this produces the remote data store that schedules the device transmission
 * (PostDeviceSchedulerImpl). The WorkManagerHolder is its input, not its output.
 */
public final class PostDeviceSchedulerFactory implements Factory {

    public final Provider<WorkManagerHolder> postDeviceSchedulerProvider;

    public PostDeviceSchedulerFactory(Provider<WorkManagerHolder> postDeviceSchedulerProvider) {
        this.postDeviceSchedulerProvider = postDeviceSchedulerProvider;
    }

    @Override
    public Object get() {

        WorkManagerHolder postDeviceScheduler = postDeviceSchedulerProvider.get();
        Intrinsics.checkNotNullParameter(postDeviceScheduler, "postDeviceScheduler");

        // Builds a new data store per call, wrapping the scheduler the provider returned for that
        // call.
        PostDeviceSchedulerImpl postDeviceRemoteDataStore = new PostDeviceSchedulerImpl(postDeviceScheduler);

        CoroutineUtils.checkNotNull(postDeviceRemoteDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return postDeviceRemoteDataStore;
    }
}
