/*
 * Builds a LogOutUseCaseImpl from an IsUserAuthenticatedUseCase and a LogOutUseCase, both fetched
 * through stored providers on each get() call. AuthenticatedUserFactory in this package builds
 * IsUserAuthenticatedUseCaseImpl from a LogOutUseCase.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.auth.IsUserAuthenticatedUseCase;
import identification.LogOutUseCase;
import identification.LogOutUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserAuthenticatedFactory implements Factory {

    public final Provider<IsUserAuthenticatedUseCase> isUserAuthenticatedProvider;
    /**
     * Typed as LogOutUseCase; its value is the second argument to LogOutUseCaseImpl.
     */
    public final Provider<LogOutUseCase> authenticatedUserRepositoryProvider;

    public UserAuthenticatedFactory(Provider<IsUserAuthenticatedUseCase> isUserAuthenticatedProvider, Provider<LogOutUseCase> authenticatedUserRepositoryProvider) {
        this.isUserAuthenticatedProvider = isUserAuthenticatedProvider;
        this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
    }

    @Override
    public Object get() {

        // Both values are obtained before checking, so a null first value is reported only after
        // the second provider has run.
        IsUserAuthenticatedUseCase isUserAuthenticatedUseCase = isUserAuthenticatedProvider.get();
        LogOutUseCase authenticatedUserRepository = authenticatedUserRepositoryProvider.get();

        // The first label, isUserAuthenticated, differs from the local variable name, and it is
        // what appears in the exception if that value is null.
        Intrinsics.checkNotNullParameter(isUserAuthenticatedUseCase, "isUserAuthenticated");
        Intrinsics.checkNotNullParameter(authenticatedUserRepository, "authenticatedUserRepository");

        LogOutUseCaseImpl logOutUseCaseImpl = new LogOutUseCaseImpl(isUserAuthenticatedUseCase, authenticatedUserRepository);

        CoroutineUtils.checkNotNull(logOutUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return logOutUseCaseImpl;
    }
}
