/*
 * Dagger factory that produces a new UserSigningInterceptor on every get(), combining an
 * OkHttpOAuthConsumer with a Repository.
 */
package app.di.providers;

import app.error.Repository;
import e.a.p.interceptors.UserSigningInterceptor;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

/**
 * Builds a UserSigningInterceptor from the OkHttpOAuthConsumer and the Repository held in
 * userInfoPreferencesProvider.
 */
public final class OAuthConsumerFactory implements Factory<UserSigningInterceptor> {
  /**
   * Supplies the OkHttpOAuthConsumer, the first constructor argument.
   */
  public final Provider<OkHttpOAuthConsumer> oAuthConsumerProvider;

  /**
   * Despite its name, this provider is typed as app.error.Repository, and that type is what the
   * interceptor receives as its second argument.
   */
  public final Provider<Repository> userInfoPreferencesProvider;

  public OAuthConsumerFactory(Provider<OkHttpOAuthConsumer> oAuthConsumerProvider,
      Provider<Repository> userInfoPreferencesProvider) {
    this.oAuthConsumerProvider = oAuthConsumerProvider;
    this.userInfoPreferencesProvider = userInfoPreferencesProvider;
  }

  @Override
  public UserSigningInterceptor get() {
    // Both providers are read at call time, so separate interceptors share a consumer or a
    // repository only if the bindings return shared instances.
    UserSigningInterceptor interceptor = new UserSigningInterceptor(oAuthConsumerProvider.get(), userInfoPreferencesProvider.get());
    CoroutineUtils.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
    return interceptor;
  }
}
