/*
 * Provides a PersistentCookieStore built from the Context that contextProvider returns; each get()
 * constructs a separate store.
 */
package app.di.providers;

import android.content.Context;
import app.common.coroutine.CoroutineUtils;
import app.network.cookies.PersistentCookieStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextHelperProvider implements Factory<PersistentCookieStore> {
    public final Provider<Context> contextProvider;

    public ContextHelperProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PersistentCookieStore get() {
        // The Context is resolved at call time, not captured when the factory is built.
        PersistentCookieStore provideCookieStore = new PersistentCookieStore(this.contextProvider.get());
        CoroutineUtils.checkNotNull(provideCookieStore, "Cannot return null from a non-@Nullable @Provides method");
        return provideCookieStore;
    }
}
