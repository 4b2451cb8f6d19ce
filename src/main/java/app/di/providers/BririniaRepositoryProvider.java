/*
 * Builds a BririniaHeaderInterceptor from a BririniaLocalDataStore and a SharedPreferencesBridge,
 * each taken from its own injected provider. get() calls both providers first, then null-checks
 * each result, then constructs the interceptor with the data store first and the bridge second.
 */
package app.di.providers;

import e.a.i.datastore.SharedPreferencesBridge;
import app.data.bririnia.BririniaLocalDataStore;
import app.common.coroutine.CoroutineUtils;
import e.a.p.interceptors.BririniaHeaderInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class BririniaRepositoryProvider implements Factory {

  public final Provider<BririniaLocalDataStore> bririniaLocalDataStoreProvider;
  public final Provider<SharedPreferencesBridge> sharedPreferencesBridgeProvider;

  public BririniaRepositoryProvider(
      Provider<BririniaLocalDataStore> bririniaLocalDataStoreProvider,
      Provider<SharedPreferencesBridge> sharedPreferencesBridgeProvider) {
    this.bririniaLocalDataStoreProvider = bririniaLocalDataStoreProvider;
    this.sharedPreferencesBridgeProvider = sharedPreferencesBridgeProvider;
  }

  @Override
  public Object get() {
    // The result is a new BririniaHeaderInterceptor per call, built from whatever both providers
    // return at that time.
    BririniaLocalDataStore bririniaLocalDataStore = bririniaLocalDataStoreProvider.get();
    SharedPreferencesBridge sharedPreferencesBridge = sharedPreferencesBridgeProvider.get();
    // Both values are fetched before any check, so a null data store is reported only after the
    // preferences provider has already run; the bridge is checked under the label
    // appSharedPreferencesWrapperBridge, not its local variable name.
    Intrinsics.checkNotNullParameter(bririniaLocalDataStore, "bririniaLocalDataStore");
    Intrinsics.checkNotNullParameter(sharedPreferencesBridge, "appSharedPreferencesWrapperBridge");
    BririniaHeaderInterceptor bririniaHeaderInterceptor = new BririniaHeaderInterceptor(bririniaLocalDataStore, sharedPreferencesBridge);
    CoroutineUtils.checkNotNull(bririniaHeaderInterceptor, "Cannot return null from a non-@Nullable @Provides method");
    return bririniaHeaderInterceptor;
  }
}
