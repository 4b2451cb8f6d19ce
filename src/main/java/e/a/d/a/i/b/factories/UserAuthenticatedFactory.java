package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.auth.IsUserAuthenticatedUseCase;
import app.core.domain.user.AuthenticatedUserRepository;
import identification.LogOutUseCaseImpl;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Despite the name, this supplies LogOutUseCaseImpl. LogOutFactory takes the LogOutUseCase type to
 * build the logout view model.
 */
public final class UserAuthenticatedFactory implements b {

    public final a<IsUserAuthenticatedUseCase> isUserAuthenticatedProvider;
    public final a<AuthenticatedUserRepository> authenticatedUserRepositoryProvider;

    public UserAuthenticatedFactory(a<IsUserAuthenticatedUseCase> isUserAuthenticatedProvider, a<AuthenticatedUserRepository> authenticatedUserRepositoryProvider) {
        this.isUserAuthenticatedProvider = isUserAuthenticatedProvider;
        this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
    }

    @Override
    public Object get() {

        IsUserAuthenticatedUseCase isUserAuthenticatedUseCase = isUserAuthenticatedProvider.get();
        AuthenticatedUserRepository authenticatedUserRepository = authenticatedUserRepositoryProvider.get();

        // The label here is "isUserAuthenticated", not the local's name. It follows the provider
        // field's name instead.
        i.e(isUserAuthenticatedUseCase, "isUserAuthenticated");
        i.e(authenticatedUserRepository, "authenticatedUserRepository");

        LogOutUseCaseImpl logOutUseCaseImpl = new LogOutUseCaseImpl(isUserAuthenticatedUseCase, authenticatedUserRepository);

        CoroutineUtils.checkNotNull(logOutUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return logOutUseCaseImpl;
    }
}
