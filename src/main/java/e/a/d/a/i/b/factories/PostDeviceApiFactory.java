/*
 * Wraps the PostDeviceRemoteService from its provider in a new PostDeviceRemoteDataStoreImpl on
 * every get(). RetrofitServiceFactory in this package produces that service type, so the two can
 * chain from Retrofit to service to data store.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.remote.PostDeviceRemoteDataStoreImpl;
import app.remote.PostDeviceRemoteService;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceApiFactory implements Factory<PostDeviceRemoteDataStoreImpl> {
    /**
     * Read on each call; the constructor only stores it.
     */
    public final Provider<PostDeviceRemoteService> postDeviceRetrofitService;

    public PostDeviceApiFactory(Provider<PostDeviceRemoteService> postDeviceRetrofitServiceProvider) {
        this.postDeviceRetrofitService = postDeviceRetrofitServiceProvider;
    }

    @Override
    public PostDeviceRemoteDataStoreImpl get() {
        PostDeviceRemoteService postDeviceRetrofitService = this.postDeviceRetrofitService.get();
        // Throws before construction if the provider gave null.
        Intrinsics.checkNotNullParameter(postDeviceRetrofitService, "postDeviceRetrofitService");
        PostDeviceRemoteDataStoreImpl dataStore = new PostDeviceRemoteDataStoreImpl(postDeviceRetrofitService);
        CoroutineUtils.checkNotNullFromProvides(dataStore, "Cannot return null from a non-@Nullable @Provides method");
        return dataStore;
    }
}
