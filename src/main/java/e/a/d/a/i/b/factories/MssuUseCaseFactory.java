/*
 * Builds a MoveToPreviousScreenUseCaseImpl from a LoginFlow, an OutcomeMapper and a
 * UseCaseSemaphore. Each comes from its own provider, and a new use case is created on every get()
 * call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.login.flow.LoginFlow;
import app.login.flow.mapping.OutcomeMapper;
import app.teldelor.auth.MoveToPreviousScreenUseCaseImpl;
import app.usecase.UseCaseSemaphore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuUseCaseFactory implements Factory {
    /**
     * Supplies the LoginFlow; the field's generic type, not its name, decides what is injected.
     */
    public final Provider<LoginFlow> mssuRepositoryProvider;
    public final Provider<OutcomeMapper> mssuRepositoryErrorMapperProvider;
    public final Provider<UseCaseSemaphore> useCaseSemaphoreProvider;

    public MssuUseCaseFactory(Provider<LoginFlow> provider, Provider<OutcomeMapper> provider2, Provider<UseCaseSemaphore> provider3) {
        this.mssuRepositoryProvider = provider;
        this.mssuRepositoryErrorMapperProvider = provider2;
        this.useCaseSemaphoreProvider = provider3;
    }

    @Override // javax.inject.Provider
    public Object get() {
        LoginFlow loginFlow = this.mssuRepositoryProvider.get();
        OutcomeMapper outcomeMapper = this.mssuRepositoryErrorMapperProvider.get();
        UseCaseSemaphore useCaseSemaphore = this.useCaseSemaphoreProvider.get();
        // The constructor takes the semaphore first, then the flow, then the mapper. That differs
        // from the order of the fields and fetches above, so the arguments must follow the
        // constructor's signature.
        MoveToPreviousScreenUseCaseImpl moveToPreviousScreenUseCaseImpl = new MoveToPreviousScreenUseCaseImpl(useCaseSemaphore, loginFlow, outcomeMapper);
        // The use case was just created with new, so this check never fails here.
        CoroutineUtils.checkNotNull(moveToPreviousScreenUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return moveToPreviousScreenUseCaseImpl;
    }
}
