/*
 * Builds a new PreferencesLocalStoreImpl over the SharedPreferencesBridge from the provider each
 * time get() is called. Its get() body matches PepperPreferencesStoreFactory line for line, so
 * both yield the same type from the same input.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.account.PreferencesLocalStoreImpl;
import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.SharedPreferencesBridge;
import kotlin.jvm.internal.Intrinsics;

public final class PepperPreferencesCacheFactory implements Factory {
    /**
     * The bridge is looked up on every get(), and nothing is stored between calls.
     */
    public final Provider<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider;

    public PepperPreferencesCacheFactory(Provider<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider) {
        this.pepperSharedPreferencesWrapperProvider = pepperSharedPreferencesWrapperProvider;
    }

    @Override
    public Object get() {
        SharedPreferencesBridge pepperSharedPreferencesWrapperBridge = this.pepperSharedPreferencesWrapperProvider.get();

        // The label "pepperSharedPreferencesWrapperBridge" is what a null failure reports.
        Intrinsics.checkNotNullParameter(pepperSharedPreferencesWrapperBridge, "pepperSharedPreferencesWrapperBridge");
        PreferencesLocalStoreImpl pepperPreferencesStoreImpl = new PreferencesLocalStoreImpl(pepperSharedPreferencesWrapperBridge);

        CoroutineUtils.checkNotNull(pepperPreferencesStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperPreferencesStoreImpl;
    }
}
