/*
 * Provides an AccountStore constructed from the Context that contextProvider yields, with a
 * separate AccountStore on each get().
 */
package app.di.providers;

import android.content.Context;
import app.account.AccountStore;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReaderProvider implements Factory<AccountStore> {
    /**
     * Resolved per call; the factory stores the provider, never the Context itself.
     */
    public final Provider<Context> contextProvider;

    public ReaderProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AccountStore get() {
        AccountStore provideAccountStore = new AccountStore(this.contextProvider.get());
        CoroutineUtils.checkNotNull(provideAccountStore, "Cannot return null from a non-@Nullable @Provides method");
        return provideAccountStore;
    }
}
