/*
 * Dagger factory that assembles a UserAgentInterceptor from five bound values (three Strings, an
 * Integer and a Float), all read fresh on every get().
 */
package app.di.providers;

import e.a.p.interceptors.UserAgentInterceptor;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigStringFactory implements Factory<UserAgentInterceptor> {
  /**
   * Three providers share the type String, so only their position keeps them apart. Reordering
   * these arguments would still compile and would silently swap the values.
   */
  public final Provider<String> applicationIdProvider;

  public final Provider<String> versionNameProvider;

  /**
   * The Integer from this provider is unboxed to an int in get().
   */
  public final Provider<Integer> modelProvider;

  public final Provider<String> modelNameProvider;

  /**
   * The Float from this provider is unboxed to a float in get().
   */
  public final Provider<Float> floatProvider;

  public ConfigStringFactory(Provider<String> applicationIdProvider,
      Provider<String> versionNameProvider, Provider<Integer> modelProvider,
      Provider<String> modelNameProvider, Provider<Float> floatProvider) {
    this.applicationIdProvider = applicationIdProvider;
    this.versionNameProvider = versionNameProvider;
    this.modelProvider = modelProvider;
    this.modelNameProvider = modelNameProvider;
    this.floatProvider = floatProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    // If the Integer or Float provider returns null, intValue or floatValue throws
    // NullPointerException here, before the interceptor is built.
    UserAgentInterceptor interceptor = new UserAgentInterceptor(applicationIdProvider.get(), versionNameProvider.get(), modelProvider.get().intValue(), modelNameProvider.get(), floatProvider.get().floatValue());
    CoroutineUtils.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
    return interceptor;
  }
}
