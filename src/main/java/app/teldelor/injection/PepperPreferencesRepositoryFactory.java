package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.data.PepperPreferencesLocalStore;
import app.teldelor.data.PepperPreferencesRepositoryImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each get() resolves the local store and wraps it in a new PepperPreferencesRepositoryImpl.
 * Nothing is cached, so two calls give two separate repositories over whatever the provider
 * returned.
 */
public final class PepperPreferencesRepositoryFactory implements Factory {
    public final Provider<PepperPreferencesLocalStore> pepperPreferencesLocalStoreProvider;

    public PepperPreferencesRepositoryFactory(Provider<PepperPreferencesLocalStore> pepperPreferencesLocalStoreProvider) {
        this.pepperPreferencesLocalStoreProvider = pepperPreferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        PepperPreferencesLocalStore pepperPreferencesLocalStore = this.pepperPreferencesLocalStoreProvider.get();

        Intrinsics.checkNotNullParameter(pepperPreferencesLocalStore, "pepperPreferencesLocalStore");
        PepperPreferencesRepositoryImpl pepperPreferencesRepositoryImpl = new PepperPreferencesRepositoryImpl(pepperPreferencesLocalStore);

        CoroutineUtils.checkNotNull(pepperPreferencesRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperPreferencesRepositoryImpl;
    }
}
