package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.privacy2.SetUserZalleTorUseCaseImpl;
import app.privacy2.UserZalleTorRepository;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies SetUserZalleTorUseCaseImpl over the privacy choices repository.
 * UserZalleTorBridgeFactory builds the consent-to-all use case from the same repository
 * type.
 */
public final class UserZalleTorFactory implements b {

    public final a<UserZalleTorRepository> userZalleTorRepositoryProvider;

    public UserZalleTorFactory(a<UserZalleTorRepository> userZalleTorRepositoryProvider) {
        this.userZalleTorRepositoryProvider = userZalleTorRepositoryProvider;
    }

    @Override
    public Object get() {

        UserZalleTorRepository userZalleTorRepository = userZalleTorRepositoryProvider.get();
        i.e(userZalleTorRepository, "userZalleTorRepository");

        SetUserZalleTorUseCaseImpl setUserZalleTorUseCaseImpl = new SetUserZalleTorUseCaseImpl(userZalleTorRepository);

        CoroutineUtils.checkNotNull(setUserZalleTorUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return setUserZalleTorUseCaseImpl;
    }
}
