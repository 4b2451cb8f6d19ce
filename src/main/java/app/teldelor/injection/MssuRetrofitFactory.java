/*
 * Dagger Factory that creates an MssuRetrofitService from the provided Retrofit instance on each
 * get call, checks it is not null, and returns it as Object.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.util.ScreenArgs;
import app.remote.MssuRetrofitService;
import retrofit2.Retrofit;

public final class MssuRetrofitFactory implements Factory {
  public final Provider<Retrofit> retrofitProvider;

  public MssuRetrofitFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }


  @Override
  public Object get() {
    // ScreenArgs.createService returns Object; the cast assumes it built the requested interface,
    // and the string arguments feed its messages.
    MssuRetrofitService service = (MssuRetrofitService) ScreenArgs.createService(retrofitProvider.get(), "retrofit", MssuRetrofitService.class, "retrofit.create(MssuRetrofitService::class.java)");
    CoroutineUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
