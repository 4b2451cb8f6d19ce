package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import v.v_2;
import v.w_2;
import v.z_2;

import java.net.CookieManager;
import java.util.Set;

public final class OkHttpClientProvider implements Factory {

  public final Provider<Set<v_2>> interceptorsProvider;
  public final Provider<CookieManager> cookieManagerProvider;

  public OkHttpClientProvider(Provider<Set<v_2>> interceptorsProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.interceptorsProvider = interceptorsProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public Object get() {
    Set<v_2> interceptors = interceptorsProvider.get();
    CookieManager cookieManager = cookieManagerProvider.get();
    Intrinsics.checkNotNullParameter(interceptors, "interceptors");
    Intrinsics.checkNotNullParameter(cookieManager, "cookieManager");
    z_2.a builder = new z_2.a();
    // The cookie jar wraps the injected CookieManager and is assigned before z_2 is constructed
    // from the builder.
    w_2 cookieJar = new w_2(cookieManager);
    i.f(cookieJar, "cookieJar");
    builder.j = cookieJar;
    // Interceptors are added in the Set's iteration order; an empty Set adds nothing to builder.c.
    for (v_2 interceptor : interceptors) {
      i.f(interceptor, "interceptor");
      builder.c.add(interceptor);
    }
    // Each get() builds a separate client from a new builder.
    z_2 client = new z_2(builder);
    CoroutineUtils.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
