package app.teldelor.injection;

import app.account.PepperPreferencesStoreImpl;
import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.SharedPreferencesBridge;
import t.p.c.i;

/**
 * Builds the same PepperPreferencesStoreImpl type from the same bridge type as
 * PepperPreferencesStoreFactory. Instances from the two factories are separate, and each get()
 * makes a new one.
 */
public final class PepperPreferencesCacheFactory implements r.b.b {
    public final s.a.a<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider;

    public PepperPreferencesCacheFactory(s.a.a<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider) {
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
