package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.util.ScreenArgs;
import app.remote.MssuRetrofitService;
import y.g0;

public final class MssuRetrofitFactory implements r.b.b {
  public final s.a.a<g0> retrofitProvider;

  public MssuRetrofitFactory(s.a.a<g0> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }


  @Override
  public Object get() {
    // The cast assumes ScreenArgs.createService returns an instance of the class passed in. Any
    // other type fails here with ClassCastException.
    MssuRetrofitService service = (MssuRetrofitService) ScreenArgs.createService(retrofitProvider.get(), "retrofit", MssuRetrofitService.class, "retrofit.create(MssuRetrofitService::class.java)");
    CoroutineUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
