/*
 * Builds a SetUserZalleTorUseCaseImpl on each get() call over the UserZalleTorRepository that the
 * stored provider returns. SetUserZalleTorFactory in this package takes a SetUserZalleTorUseCase
 * as an input.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.privacy2.SetUserZalleTorUseCaseImpl;
import app.privacy2.UserZalleTorRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies SetUserZalleTorUseCaseImpl over the privacy choices repository.
 * UserZalleTorBridgeFactory builds the consent-to-all use case from the same repository
 * type.
 */
public final class UserZalleTorFactory implements Factory {

    /**
     * Whether this factory and UserZalleTorBridgeFactory share one repository depends only on what
     * their providers return.
     */
    public final Provider<UserZalleTorRepository> userZalleTorRepositoryProvider;

    public UserZalleTorFactory(Provider<UserZalleTorRepository> userZalleTorRepositoryProvider) {
        this.userZalleTorRepositoryProvider = userZalleTorRepositoryProvider;
    }

    @Override
    public Object get() {

        UserZalleTorRepository userZalleTorRepository = userZalleTorRepositoryProvider.get();
        // Rejects a null repository with an exception naming the parameter, so the use case is
        // never built around null.
        Intrinsics.checkNotNullParameter(userZalleTorRepository, "userZalleTorRepository");

        SetUserZalleTorUseCaseImpl setUserZalleTorUseCaseImpl = new SetUserZalleTorUseCaseImpl(userZalleTorRepository);

        CoroutineUtils.checkNotNull(setUserZalleTorUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return setUserZalleTorUseCaseImpl;
    }
}
