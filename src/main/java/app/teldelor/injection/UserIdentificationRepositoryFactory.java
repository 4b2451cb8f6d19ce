package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.remote.AuthenticatedUserRemoteStoreImpl;
import app.remote.LogoutService;
import t.p.c.i;

/**
 * Builds an AuthenticatedUserRemoteStoreImpl around the LogoutService resolved on each call. The
 * field and local names speak of a user identification retrofit service, but LogoutService is the
 * type wired.
 */
public final class UserIdentificationRepositoryFactory implements r.b.b {
    public final s.a.a<LogoutService> userIdentificationRetrofitServiceProvider;

    public UserIdentificationRepositoryFactory(s.a.a<LogoutService> userIdentificationRetrofitServiceProvider) {
        this.userIdentificationRetrofitServiceProvider = userIdentificationRetrofitServiceProvider;
    }

    @Override
    public Object get() {
        LogoutService userIdentificationRetrofitService = this.userIdentificationRetrofitServiceProvider.get();

        i.e(userIdentificationRetrofitService, "userIdentificationRetrofitService");
        AuthenticatedUserRemoteStoreImpl authenticatedUserRemoteStoreImpl = new AuthenticatedUserRemoteStoreImpl(userIdentificationRetrofitService);

        CoroutineUtils.checkNotNull(authenticatedUserRemoteStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return authenticatedUserRemoteStoreImpl;
    }
}
