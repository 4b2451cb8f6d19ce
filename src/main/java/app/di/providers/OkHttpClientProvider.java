package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import java.net.CookieManager;
import java.util.Set;

public final class OkHttpClientProvider implements Factory {

  public final Provider<Set<Interceptor>> interceptorsProvider;
  public final Provider<CookieManager> cookieManagerProvider;

  public OkHttpClientProvider(Provider<Set<Interceptor>> interceptorsProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.interceptorsProvider = interceptorsProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public Object get() {
    Set<Interceptor> interceptors = interceptorsProvider.get();
    CookieManager cookieManager = cookieManagerProvider.get();
    Intrinsics.checkNotNullParameter(interceptors, "interceptors");
    Intrinsics.checkNotNullParameter(cookieManager, "cookieManager");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // The cookie jar wraps the injected CookieManager and is set before the client is built
    // from the builder.
    JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
    builder.cookieJar(cookieJar);
    // Interceptors are added in the Set's iteration order; an empty Set adds nothing.
    for (Interceptor interceptor : interceptors) {
      builder.addInterceptor(interceptor);
    }
    // Each get() builds a separate client from a new builder.
    OkHttpClient client = builder.build();
    CoroutineUtils.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
