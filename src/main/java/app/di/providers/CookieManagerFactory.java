/*
 * Dagger factory that wraps the injected CookieStore in a new java.net CookieManager with a fixed
 * acceptance policy.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import javax.inject.Provider;

public final class CookieManagerFactory implements Factory<CookieManager> {
  public final Provider<CookieStore> cookieStoreProvider;

  public CookieManagerFactory(Provider<CookieStore> cookieStoreProvider) {
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override
  public CookieManager get() {
    // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent them. If
    // the store is null, CookieManager falls back to its own in-memory store.
    CookieManager manager = new CookieManager(cookieStoreProvider.get(), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    CoroutineUtils.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
