/*
 * Turns the provided Retrofit instance into a PostDeviceRemoteService on each get(), by way of
 * ScreenArgs.createService.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.remote.PostDeviceRemoteService;
import app.util.ScreenArgs;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Factory<PostDeviceRemoteService> {
    /**
     * The Retrofit provider is asked again on every get(), and nothing is cached here.
     */
    public final Provider<Retrofit> retrofitProvider;

    public RetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * The cast throws ClassCastException if createService returns an object of another type.
     */
    @Override
    public PostDeviceRemoteService get() {
        // Creates the service from the Retrofit instance, checking both for null
        PostDeviceRemoteService service = (PostDeviceRemoteService) ScreenArgs.createService(this.retrofitProvider.get(), "retrofit", PostDeviceRemoteService.class,
                "retrofit.create(PostDevi\u2026rofitService::class.java)");
        CoroutineUtils.checkNotNullFromProvides(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
