package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.remote.PostDeviceRemoteDataStore;
import app.core.work.scheduler.PostDeviceScheduler;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Despite the name, this produces a PostDeviceRemoteDataStore. The PostDeviceScheduler is its
 * input, not its output.
 */
public final class PostDeviceSchedulerFactory implements b {

    public final a<PostDeviceScheduler> postDeviceSchedulerProvider;

    public PostDeviceSchedulerFactory(a<PostDeviceScheduler> postDeviceSchedulerProvider) {
        this.postDeviceSchedulerProvider = postDeviceSchedulerProvider;
    }

    @Override
    public Object get() {

        PostDeviceScheduler postDeviceScheduler = postDeviceSchedulerProvider.get();
        i.e(postDeviceScheduler, "postDeviceScheduler");

        // Builds a new data store per call, wrapping the scheduler the provider returned for that
        // call.
        PostDeviceRemoteDataStore postDeviceRemoteDataStore = new PostDeviceRemoteDataStore(postDeviceScheduler);

        CoroutineUtils.checkNotNull(postDeviceRemoteDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return postDeviceRemoteDataStore;
    }
}
