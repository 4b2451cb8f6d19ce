package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.ProfileDataStore;
import app.identification.AuthenticatedUserLocalStoreImpl;
import t.p.c.i;

/**
 * Despite its name this yields an AuthenticatedUserLocalStoreImpl, built over the ProfileDataStore
 * resolved on the same call. Every get() returns a new store, so callers never share one through
 * this factory.
 */
public final class AccountUtilsStoreFactory implements r.b.b {
    public final s.a.a<ProfileDataStore> accountUtilsBridgeProvider;

    public AccountUtilsStoreFactory(s.a.a<ProfileDataStore> accountUtilsBridgeProvider) {
        this.accountUtilsBridgeProvider = accountUtilsBridgeProvider;
    }

    @Override
    public Object get() {
        ProfileDataStore accountUtilsBridge = this.accountUtilsBridgeProvider.get();

        i.e(accountUtilsBridge, "accountUtilsBridge");
        AuthenticatedUserLocalStoreImpl authenticatedUserLocalStoreImpl = new AuthenticatedUserLocalStoreImpl(accountUtilsBridge);

        CoroutineUtils.checkNotNull(authenticatedUserLocalStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return authenticatedUserLocalStoreImpl;
    }
}
