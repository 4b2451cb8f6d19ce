/*
 * Builds an IsUserAuthenticatedUseCaseImpl on each get() call, wrapping the LogOutUseCase that the
 * stored provider returns. The factory keeps no built object between calls.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.auth.IsUserAuthenticatedUseCaseImpl;
import identification.LogOutUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatedUserFactory implements Factory {

    /**
     * Yields a LogOutUseCase, the only constructor input of IsUserAuthenticatedUseCaseImpl.
     */
    public final Provider<LogOutUseCase> authenticatedUserRepositoryProvider;

    public AuthenticatedUserFactory(Provider<LogOutUseCase> authenticatedUserRepositoryProvider) {
        this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
    }

    @Override
    public Object get() {

        LogOutUseCase authenticatedUserRepository = authenticatedUserRepositoryProvider.get();
        // A null from the provider stops here with an exception naming the parameter, so the use
        // case is never built around null.
        Intrinsics.checkNotNullParameter(authenticatedUserRepository, "authenticatedUserRepository");

        IsUserAuthenticatedUseCaseImpl isUserAuthenticatedUseCaseImpl = new IsUserAuthenticatedUseCaseImpl(authenticatedUserRepository);

        CoroutineUtils.checkNotNull(isUserAuthenticatedUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return isUserAuthenticatedUseCaseImpl;
    }
}
