package app.teldelor.injection;

import app.bridge.datastore.PepperSharedPreferencesWrapperBridgeImpl;
import app.preferences.PepperPreferences;
import app.common.coroutine.CoroutineUtils;
import t.p.c.i;

/**
 * Yields a new PepperSharedPreferencesWrapperBridgeImpl on each call. The bridge receives the
 * PepperPreferences provider itself, not a resolved PepperPreferences value.
 */
public final class SearchHistoryProviderFactory implements r.b.b {
    public final s.a.a<PepperPreferences> searchHistoryProvider;

    public SearchHistoryProviderFactory(s.a.a<PepperPreferences> searchHistoryProvider) {
        this.searchHistoryProvider = searchHistoryProvider;
    }

    @Override
    public Object get() {
        // This method never calls provider.get(), so resolving PepperPreferences is left to the
        // bridge.
        s.a.a<PepperPreferences> provider = this.searchHistoryProvider;

        i.e(provider, "provider");
        PepperSharedPreferencesWrapperBridgeImpl pepperSharedPreferencesWrapperBridgeImpl = new PepperSharedPreferencesWrapperBridgeImpl(provider);

        CoroutineUtils.checkNotNull(pepperSharedPreferencesWrapperBridgeImpl, "Cannot return null from a non-@Nullable @Provides method");

        return pepperSharedPreferencesWrapperBridgeImpl;
    }
}
