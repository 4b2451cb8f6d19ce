/*
 * Creates a LogoutService from the injected Retrofit through ScreenArgs.createService. get() only
 * resolves the Retrofit and delegates to the static method.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.remote.LogoutService;
import app.util.ScreenArgs;

public final class UserIdentificationRetrofitServiceFactory implements Factory {
    public final Provider<retrofit2.Retrofit> retrofitProvider;

    public UserIdentificationRetrofitServiceFactory(Provider<retrofit2.Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * The method is static, so a caller with a Retrofit in hand can get the service without a
     * factory instance, and get() uses it as well.
     */
    public static LogoutService provideUserIdentificationRetrofitService(retrofit2.Retrofit retrofit) {
        LogoutService retrofitService = (LogoutService) ScreenArgs.createService(retrofit, "retrofit", LogoutService.class,
                "retrofit.create(UserIden\u2026rofitService::class.java)");
        // The result comes from a call and is then cast, so null can reach this check, while a
        // wrong type throws ClassCastException at the cast instead.
        CoroutineUtils.checkNotNull(retrofitService, "Cannot return null from a non-@Nullable @Provides method");

        return retrofitService;
    }

    @Override
    public Object get() {
        return provideUserIdentificationRetrofitService(this.retrofitProvider.get());
    }
}
