package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.login.flow.LoginFlow;
import app.teldelor.auth.MoveToAdditionalScreenUseCaseImpl;
import app.login.flow.mapping.OutcomeMapper;
import app.usecase.UseCaseSemaphore;
import t.p.c.i;

/**
 * Builds a MoveToAdditionalScreenUseCaseImpl, and get() returns it as Object, so callers cast to
 * that type. Nothing is cached here. Every call resolves the three providers again and yields a
 * new use case.
 */
public final class MssuUseCaseFactory2 implements r.b.b {
    public final s.a.a<LoginFlow> mssuRepositoryProvider;
    public final s.a.a<OutcomeMapper> mssuRepositoryErrorMapperProvider;

    public final s.a.a<UseCaseSemaphore> useCaseSemaphoreProvider;

    public MssuUseCaseFactory2(s.a.a<LoginFlow> mssuRepositoryProvider, s.a.a<OutcomeMapper> mssuRepositoryErrorMapperProvider, s.a.a<UseCaseSemaphore> useCaseSemaphoreProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
        this.mssuRepositoryErrorMapperProvider = mssuRepositoryErrorMapperProvider;
        this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
    }

    @Override
    public Object get() {
        // All three providers are resolved before any value is checked, so a provider that throws
        // ends the call before any check runs.
        LoginFlow mssuRepository = this.mssuRepositoryProvider.get();
        OutcomeMapper outcomeMapper = this.mssuRepositoryErrorMapperProvider.get();
        UseCaseSemaphore UseCaseSemaphore = this.useCaseSemaphoreProvider.get();

        i.e(mssuRepository, "mssuRepository");
        i.e(outcomeMapper, "mssuRepositoryErrorToDomainErrorMapper");
        i.e(UseCaseSemaphore, "useCaseSemaphore");
        // The semaphore goes first, ahead of the flow and the mapper. That differs from the field
        // order.
        MoveToAdditionalScreenUseCaseImpl MoveToAdditionalScreenUseCaseImpl = new MoveToAdditionalScreenUseCaseImpl(UseCaseSemaphore,mssuRepository,outcomeMapper);

        CoroutineUtils.checkNotNull(MoveToAdditionalScreenUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");

        return MoveToAdditionalScreenUseCaseImpl;
    }
}
