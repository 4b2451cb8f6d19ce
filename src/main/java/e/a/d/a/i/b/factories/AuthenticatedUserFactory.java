package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.auth.IsUserAuthenticatedUseCaseImpl;
import app.core.domain.user.AuthenticatedUserRepository;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies IsUserAuthenticatedUseCaseImpl over the authenticated user repository.
 * UserAuthenticatedFactory takes the IsUserAuthenticatedUseCase type together with that same
 * repository type.
 */
public final class AuthenticatedUserFactory implements b {

    public final a<AuthenticatedUserRepository> authenticatedUserRepositoryProvider;

    public AuthenticatedUserFactory(a<AuthenticatedUserRepository> authenticatedUserRepositoryProvider) {
        this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
    }

    @Override
    public Object get() {

        AuthenticatedUserRepository authenticatedUserRepository = authenticatedUserRepositoryProvider.get();
        i.e(authenticatedUserRepository, "authenticatedUserRepository");

        IsUserAuthenticatedUseCaseImpl isUserAuthenticatedUseCaseImpl = new IsUserAuthenticatedUseCaseImpl(authenticatedUserRepository);

        CoroutineUtils.checkNotNull(isUserAuthenticatedUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return isUserAuthenticatedUseCaseImpl;
    }
}
