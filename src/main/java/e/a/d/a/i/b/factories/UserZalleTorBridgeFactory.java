/*
 * Wraps the UserZalleTorRepository from the stored provider in a new ZalleTorRefreshImpl on each
 * get() call. ConsentToAllUserZalleTorFactory in this package takes a ZalleTorRefresh as its first
 * input.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.privacy2.ZalleTorRefreshImpl;
import app.privacy2.UserZalleTorRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies ZalleTorRefreshImpl over the privacy choices repository.
 * ConsentToAllUserZalleTorFactory takes the ConsentToAllUserPrivacyChoicesUseCase type as
 * its first input.
 */
public final class UserZalleTorBridgeFactory implements Factory {

    /**
     * Final and set only by the constructor; it is read once per get().
     */
    public final Provider<UserZalleTorRepository> userZalleTorRepositoryProvider;

    public UserZalleTorBridgeFactory(Provider<UserZalleTorRepository> userZalleTorRepositoryProvider) {
        this.userZalleTorRepositoryProvider = userZalleTorRepositoryProvider;
    }

    @Override
    public Object get() {

        UserZalleTorRepository userZalleTorRepository = userZalleTorRepositoryProvider.get();
        // A null repository ends the call with an exception naming the parameter, before the
        // refresh object is built.
        Intrinsics.checkNotNullParameter(userZalleTorRepository, "userZalleTorRepository");

        ZalleTorRefreshImpl consentToUserZalleTorBridgeUseCaseImpl = new ZalleTorRefreshImpl(userZalleTorRepository);

        CoroutineUtils.checkNotNull(consentToUserZalleTorBridgeUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return consentToUserZalleTorBridgeUseCaseImpl;
    }
}
