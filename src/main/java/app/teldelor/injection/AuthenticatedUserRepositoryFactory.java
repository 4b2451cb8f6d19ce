/*
 * Builds a new AuthenticatedUserRepositoryImpl on each get() from a local and a remote
 * authenticated-user store. Both providers are resolved first, local then remote, and both values
 * are null-checked before construction.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.identification.AuthenticatedUserLocalStore;
import app.identification.AuthenticatedUserRemoteStore;
import app.identification.AuthenticatedUserRepositoryImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatedUserRepositoryFactory implements Factory {

    public final Provider<AuthenticatedUserLocalStore> authenticatedUserLocalStoreProvider;

    public final Provider<AuthenticatedUserRemoteStore> authenticatedUserRemoteStoreProvider;

    public AuthenticatedUserRepositoryFactory(Provider<AuthenticatedUserLocalStore> authenticatedUserLocalStoreProvider, Provider<AuthenticatedUserRemoteStore> authenticatedUserRemoteStoreProvider) {
        this.authenticatedUserLocalStoreProvider = authenticatedUserLocalStoreProvider;
        this.authenticatedUserRemoteStoreProvider = authenticatedUserRemoteStoreProvider;
    }

    @Override
    public Object get() {
        // The local provider is asked first, so if it throws, the remote provider is never asked.
        AuthenticatedUserLocalStore authenticatedUserLocalStore = this.authenticatedUserLocalStoreProvider.get();

        AuthenticatedUserRemoteStore authenticatedUserRemoteStore = this.authenticatedUserRemoteStoreProvider.get();

        Intrinsics.checkNotNullParameter(authenticatedUserLocalStore, "authenticatedUserLocalStore");
        Intrinsics.checkNotNullParameter(authenticatedUserRemoteStore, "authenticatedUserRemoteStore");
        // The constructor takes the remote store first and the local one second, the reverse of
        // the order in which they are fetched and checked. Keep that order when editing.
        AuthenticatedUserRepositoryImpl authenticatedUserRepositoryImpl = new AuthenticatedUserRepositoryImpl(authenticatedUserRemoteStore, authenticatedUserLocalStore);

        CoroutineUtils.checkNotNull(authenticatedUserRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return authenticatedUserRepositoryImpl;
    }
}
