/*
 * Supplies a new AuthenticatedUserLocalStoreImpl on each get(), built over the ProfileDataStore
 * that the injected provider returns at that moment.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.ProfileDataStore;
import app.identification.AuthenticatedUserLocalStoreImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AccountUtilsStoreFactory implements Factory {
    /**
     * This provider is asked again on every get(), so whether repeated calls see the same
     * ProfileDataStore depends on how the provider is scoped.
     */
    public final Provider<ProfileDataStore> accountUtilsBridgeProvider;

    public AccountUtilsStoreFactory(Provider<ProfileDataStore> accountUtilsBridgeProvider) {
        this.accountUtilsBridgeProvider = accountUtilsBridgeProvider;
    }

    @Override
    public Object get() {
        ProfileDataStore accountUtilsBridge = this.accountUtilsBridgeProvider.get();

        // Throws before construction if the provider returned null, with "accountUtilsBridge" as
        // the parameter name in the message.
        Intrinsics.checkNotNullParameter(accountUtilsBridge, "accountUtilsBridge");
        AuthenticatedUserLocalStoreImpl authenticatedUserLocalStoreImpl = new AuthenticatedUserLocalStoreImpl(accountUtilsBridge);

        CoroutineUtils.checkNotNull(authenticatedUserLocalStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return authenticatedUserLocalStoreImpl;
    }
}
