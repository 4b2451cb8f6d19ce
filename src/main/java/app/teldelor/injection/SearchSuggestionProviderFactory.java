/*
 * Builds a new OAuthBridgeImpl on each get(), giving it the PostDevicePreferences provider as it
 * is instead of a resolved value.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.bridge.datastore.OAuthBridgeImpl;
import app.preferences.PostDevicePreferences;
import app.common.coroutine.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionProviderFactory implements Factory {
    public final Provider<PostDevicePreferences> searchSuggestionProvider;

    public SearchSuggestionProviderFactory(Provider<PostDevicePreferences> searchSuggestionProvider) {
        this.searchSuggestionProvider = searchSuggestionProvider;
    }

    @Override
    public Object get() {
        // No PostDevicePreferences is created during this get(); the provider is only passed
        // along.
        Provider<PostDevicePreferences> provider = this.searchSuggestionProvider;

        // This verifies only the provider reference; what the provider returns later is not
        // checked here.
        Intrinsics.checkNotNullParameter(provider, "provider");
        OAuthBridgeImpl oAuthBridgeImpl = new OAuthBridgeImpl(provider);

        CoroutineUtils.checkNotNull(oAuthBridgeImpl, "Cannot return null from a non-@Nullable @Provides method");

        return oAuthBridgeImpl;
    }
}
