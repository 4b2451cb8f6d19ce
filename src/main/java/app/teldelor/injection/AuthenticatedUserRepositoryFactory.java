package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.identification.AuthenticatedUserLocalStore;
import app.identification.AuthenticatedUserRemoteStore;
import app.identification.AuthenticatedUserRepositoryImpl;
import t.p.c.i;

/**
 * Builds an AuthenticatedUserRepositoryImpl from a local and a remote user store, both resolved on
 * each call. No instance is kept between calls, so each get() gives a new repository.
 */
public final class AuthenticatedUserRepositoryFactory implements r.b.b {

    public final s.a.a<AuthenticatedUserLocalStore> authenticatedUserLocalStoreProvider;

    public final s.a.a<AuthenticatedUserRemoteStore> authenticatedUserRemoteStoreProvider;

    public AuthenticatedUserRepositoryFactory(s.a.a<AuthenticatedUserLocalStore> authenticatedUserLocalStoreProvider, s.a.a<AuthenticatedUserRemoteStore> authenticatedUserRemoteStoreProvider) {
        this.authenticatedUserLocalStoreProvider = authenticatedUserLocalStoreProvider;
        this.authenticatedUserRemoteStoreProvider = authenticatedUserRemoteStoreProvider;
    }

    @Override
    public Object get() {
        AuthenticatedUserLocalStore authenticatedUserLocalStore = this.authenticatedUserLocalStoreProvider.get();

        AuthenticatedUserRemoteStore authenticatedUserRemoteStore = this.authenticatedUserRemoteStoreProvider.get();

        i.e(authenticatedUserLocalStore, "authenticatedUserLocalStore");
        i.e(authenticatedUserRemoteStore, "authenticatedUserRemoteStore");
        // The constructor takes the remote store first and the local store second. That is the
        // reverse of the field and resolve order, so keep it when editing either side.
        AuthenticatedUserRepositoryImpl authenticatedUserRepositoryImpl = new AuthenticatedUserRepositoryImpl(authenticatedUserRemoteStore, authenticatedUserLocalStore);

        CoroutineUtils.checkNotNull(authenticatedUserRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return authenticatedUserRepositoryImpl;
    }
}
