/*
 * Wraps the LogoutService from the provider in a new AuthenticatedUserRemoteStoreImpl on each
 * get(). That service type is the one UserIdentificationRetrofitServiceFactory produces.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.remote.AuthenticatedUserRemoteStoreImpl;
import app.remote.LogoutService;
import kotlin.jvm.internal.Intrinsics;

public final class UserIdentificationRepositoryFactory implements Factory {
    /**
     * The field is named for a retrofit service but typed LogoutService, and that type is what
     * gets injected.
     */
    public final Provider<LogoutService> userIdentificationRetrofitServiceProvider;

    public UserIdentificationRepositoryFactory(Provider<LogoutService> userIdentificationRetrofitServiceProvider) {
        this.userIdentificationRetrofitServiceProvider = userIdentificationRetrofitServiceProvider;
    }

    @Override
    public Object get() {
        LogoutService userIdentificationRetrofitService = this.userIdentificationRetrofitServiceProvider.get();

        // A null service fails here, labelled "userIdentificationRetrofitService", before the
        // store is built.
        Intrinsics.checkNotNullParameter(userIdentificationRetrofitService, "userIdentificationRetrofitService");
        // The store takes the service as its only argument.
        AuthenticatedUserRemoteStoreImpl authenticatedUserRemoteStoreImpl = new AuthenticatedUserRemoteStoreImpl(userIdentificationRetrofitService);

        CoroutineUtils.checkNotNull(authenticatedUserRemoteStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return authenticatedUserRemoteStoreImpl;
    }
}
