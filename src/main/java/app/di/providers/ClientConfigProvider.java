/*
 * Supplies an okhttp HttpLoggingInterceptor that logs nothing. The provider has no dependencies,
 * so one shared provider lives in InstanceHolder, while each get() still returns a new
 * interceptor.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientConfigProvider implements Factory {

  /**
   * The JVM initialises this nested class on first access, creating INSTANCE once and lazily.
   */
  public static final class InstanceHolder {
    public static final ClientConfigProvider INSTANCE = new ClientConfigProvider();
  }

  @Override
  public Object get() {
    HttpLoggingInterceptor clientConfig = new HttpLoggingInterceptor();
    // Every instance handed out logs at level NONE, replacing whatever the constructor left there.
    clientConfig.setLevel(HttpLoggingInterceptor.Level.NONE);
    CoroutineUtils.checkNotNull(clientConfig, "Cannot return null from a non-@Nullable @Provides method");
    return clientConfig;
  }
}
