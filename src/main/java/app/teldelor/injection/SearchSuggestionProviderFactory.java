package app.teldelor.injection;

import app.bridge.datastore.OAuthBridgeImpl;
import app.preferences.PostDevicePreferences;
import app.common.coroutine.CoroutineUtils;
import t.p.c.i;

/**
 * Yields a new OAuthBridgeImpl holding the PostDevicePreferences provider rather than a resolved
 * value.
 */
public final class SearchSuggestionProviderFactory implements r.b.b {
    public final s.a.a<PostDevicePreferences> searchSuggestionProvider;

    public SearchSuggestionProviderFactory(s.a.a<PostDevicePreferences> searchSuggestionProvider) {
        this.searchSuggestionProvider = searchSuggestionProvider;
    }

    @Override
    public Object get() {
        // This method never calls provider.get(), so resolution is left to the bridge.
        s.a.a<PostDevicePreferences> provider = this.searchSuggestionProvider;

        i.e(provider, "provider");
        OAuthBridgeImpl oAuthBridgeImpl = new OAuthBridgeImpl(provider);

        CoroutineUtils.checkNotNull(oAuthBridgeImpl, "Cannot return null from a non-@Nullable @Provides method");

        return oAuthBridgeImpl;
    }
}
