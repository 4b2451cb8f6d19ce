package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.data.PreferencesLocalStore;
import app.teldelor.data.PreferencesRepositoryImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each get() resolves the local store and wraps it in a new PreferencesRepositoryImpl.
 * Nothing is cached, so two calls give two separate repositories over whatever the provider
 * returned.
 */
public final class PepperPreferencesRepositoryFactory implements Factory {
    public final Provider<PreferencesLocalStore> pepperPreferencesLocalStoreProvider;

    public PepperPreferencesRepositoryFactory(Provider<PreferencesLocalStore> pepperPreferencesLocalStoreProvider) {
        this.pepperPreferencesLocalStoreProvider = pepperPreferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        PreferencesLocalStore pepperPreferencesLocalStore = this.pepperPreferencesLocalStoreProvider.get();

        Intrinsics.checkNotNullParameter(pepperPreferencesLocalStore, "pepperPreferencesLocalStore");
        PreferencesRepositoryImpl pepperPreferencesRepositoryImpl = new PreferencesRepositoryImpl(pepperPreferencesLocalStore);

        CoroutineUtils.checkNotNull(pepperPreferencesRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperPreferencesRepositoryImpl;
    }
}
