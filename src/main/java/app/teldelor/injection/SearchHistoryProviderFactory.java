/*
 * Builds a new PepperSharedPreferencesWrapperBridgeImpl on each get(), handing it the
 * PepperPreferences provider itself rather than a resolved value.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.bridge.datastore.PepperSharedPreferencesWrapperBridgeImpl;
import app.preferences.PepperPreferences;
import app.common.coroutine.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryProviderFactory implements Factory {
    public final Provider<PepperPreferences> searchHistoryProvider;

    public SearchHistoryProviderFactory(Provider<PepperPreferences> searchHistoryProvider) {
        this.searchHistoryProvider = searchHistoryProvider;
    }

    @Override
    public Object get() {
        // The provider is not called here, so this get() creates no PepperPreferences; when that
        // happens is up to the bridge.
        Provider<PepperPreferences> provider = this.searchHistoryProvider;

        // This checks the provider reference, not a PepperPreferences value, so a provider that
        // later returns null still passes.
        Intrinsics.checkNotNullParameter(provider, "provider");
        PepperSharedPreferencesWrapperBridgeImpl pepperSharedPreferencesWrapperBridgeImpl = new PepperSharedPreferencesWrapperBridgeImpl(provider);

        CoroutineUtils.checkNotNull(pepperSharedPreferencesWrapperBridgeImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperSharedPreferencesWrapperBridgeImpl;
    }
}
