package app.teldelor.injection;

import app.account.PepperPreferencesStoreImpl;
import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.SharedPreferencesBridge;
import t.p.c.i;

/**
 * Builds a PepperPreferencesStoreImpl over the shared preferences bridge.
 * PepperPreferencesCacheFactory builds the same type from the same input, but the two never share
 * an instance because each get() makes a new one.
 */
public final class PepperPreferencesStoreFactory implements r.b.b {
    public final s.a.a<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider;

    public PepperPreferencesStoreFactory(s.a.a<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider) {
        this.pepperSharedPreferencesWrapperProvider = pepperSharedPreferencesWrapperProvider;
    }

    @Override
    public Object get() {
        SharedPreferencesBridge pepperSharedPreferencesWrapperBridge = this.pepperSharedPreferencesWrapperProvider.get();

        i.e(pepperSharedPreferencesWrapperBridge, "pepperSharedPreferencesWrapperBridge");
        PepperPreferencesStoreImpl pepperPreferencesStoreImpl = new PepperPreferencesStoreImpl(pepperSharedPreferencesWrapperBridge);

        CoroutineUtils.checkNotNull(pepperPreferencesStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperPreferencesStoreImpl;
    }
}
