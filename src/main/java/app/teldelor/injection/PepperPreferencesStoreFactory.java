/*
 * Yields a fresh PreferencesLocalStoreImpl on each get(), built on whichever
 * SharedPreferencesBridge the provider returns for that call. PepperPreferencesCacheFactory has
 * the same input and output, so a change to how this store is built has to be made in both to keep
 * them alike.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.account.PreferencesLocalStoreImpl;
import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.SharedPreferencesBridge;
import kotlin.jvm.internal.Intrinsics;

public final class PepperPreferencesStoreFactory implements Factory {
    public final Provider<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider;

    public PepperPreferencesStoreFactory(Provider<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider) {
        this.pepperSharedPreferencesWrapperProvider = pepperSharedPreferencesWrapperProvider;
    }

    @Override
    public Object get() {
        // The bridge is resolved per call, so stores from two calls share a bridge only if the
        // provider returns the same one.
        SharedPreferencesBridge pepperSharedPreferencesWrapperBridge = this.pepperSharedPreferencesWrapperProvider.get();

        Intrinsics.checkNotNullParameter(pepperSharedPreferencesWrapperBridge, "pepperSharedPreferencesWrapperBridge");
        // The store is constructed only after the null check, so it never receives a null bridge.
        PreferencesLocalStoreImpl pepperPreferencesStoreImpl = new PreferencesLocalStoreImpl(pepperSharedPreferencesWrapperBridge);

        CoroutineUtils.checkNotNull(pepperPreferencesStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperPreferencesStoreImpl;
    }
}
