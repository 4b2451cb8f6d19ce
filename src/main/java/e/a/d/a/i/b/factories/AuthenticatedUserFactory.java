package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.auth.IsUserAuthenticatedUseCaseImpl;
import app.core.domain.user.AuthenticatedUserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies IsUserAuthenticatedUseCaseImpl over the authenticated user repository.
 * UserAuthenticatedFactory takes the IsUserAuthenticatedUseCase type together with that same
 * repository type.
 */
public final class AuthenticatedUserFactory implements Factory {

    public final Provider<AuthenticatedUserRepository> authenticatedUserRepositoryProvider;

    public AuthenticatedUserFactory(Provider<AuthenticatedUserRepository> authenticatedUserRepositoryProvider) {
        this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
    }

    @Override
    public Object get() {

        AuthenticatedUserRepository authenticatedUserRepository = authenticatedUserRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(authenticatedUserRepository, "authenticatedUserRepository");

        IsUserAuthenticatedUseCaseImpl isUserAuthenticatedUseCaseImpl = new IsUserAuthenticatedUseCaseImpl(authenticatedUserRepository);

        CoroutineUtils.checkNotNull(isUserAuthenticatedUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return isUserAuthenticatedUseCaseImpl;
    }
}
