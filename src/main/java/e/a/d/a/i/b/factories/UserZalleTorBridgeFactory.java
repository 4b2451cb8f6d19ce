package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.domain.privacy.ConsentToAllUserPrivacyChoicesUseCaseImpl;
import app.privacy2.UserZalleTorRepository;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies ConsentToAllUserPrivacyChoicesUseCaseImpl over the privacy choices repository.
 * ConsentToAllUserZalleTorFactory takes the ConsentToAllUserPrivacyChoicesUseCase type as
 * its first input.
 */
public final class UserZalleTorBridgeFactory implements b {

    public final a<UserZalleTorRepository> userZalleTorRepositoryProvider;

    public UserZalleTorBridgeFactory(a<UserZalleTorRepository> userZalleTorRepositoryProvider) {
        this.userZalleTorRepositoryProvider = userZalleTorRepositoryProvider;
    }

    @Override
    public Object get() {

        UserZalleTorRepository userZalleTorRepository = userZalleTorRepositoryProvider.get();
        i.e(userZalleTorRepository, "userZalleTorRepository");

        ConsentToAllUserPrivacyChoicesUseCaseImpl consentToUserZalleTorBridgeUseCaseImpl = new ConsentToAllUserPrivacyChoicesUseCaseImpl(userZalleTorRepository);

        CoroutineUtils.checkNotNull(consentToUserZalleTorBridgeUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return consentToUserZalleTorBridgeUseCaseImpl;
    }
}
