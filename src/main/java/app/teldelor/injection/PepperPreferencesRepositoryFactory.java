package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.data.PepperPreferencesLocalStore;
import app.teldelor.data.PepperPreferencesRepositoryImpl;
import t.p.c.i;

/**
 * Each get() resolves the local store and wraps it in a new PepperPreferencesRepositoryImpl.
 * Nothing is cached, so two calls give two separate repositories over whatever the provider
 * returned.
 */
public final class PepperPreferencesRepositoryFactory implements r.b.b {
    public final s.a.a<PepperPreferencesLocalStore> pepperPreferencesLocalStoreProvider;

    public PepperPreferencesRepositoryFactory(s.a.a<PepperPreferencesLocalStore> pepperPreferencesLocalStoreProvider) {
        this.pepperPreferencesLocalStoreProvider = pepperPreferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        PepperPreferencesLocalStore pepperPreferencesLocalStore = this.pepperPreferencesLocalStoreProvider.get();

        i.e(pepperPreferencesLocalStore, "pepperPreferencesLocalStore");
        PepperPreferencesRepositoryImpl pepperPreferencesRepositoryImpl = new PepperPreferencesRepositoryImpl(pepperPreferencesLocalStore);

        CoroutineUtils.checkNotNull(pepperPreferencesRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperPreferencesRepositoryImpl;
    }
}
