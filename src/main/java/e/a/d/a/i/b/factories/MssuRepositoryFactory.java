/*
 * Builds a StartAuthenticationProcessUseCaseImpl from a LoginFlow, an OutcomeMapper and a
 * UseCaseSemaphore. get() fetches the three in this factory's constructor order and null-checks
 * them in that same order. It then passes the semaphore first to the new use case.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.login.flow.LoginFlow;
import app.teldelor.auth.StartAuthenticationProcessUseCaseImpl;
import app.login.flow.mapping.OutcomeMapper;
import app.usecase.UseCaseSemaphore;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MssuRepositoryFactory implements Factory<StartAuthenticationProcessUseCaseImpl> {
    /**
     * Whether use cases built here share one semaphore depends on how this provider is bound.
     * CacheFactory in this package makes a new AtomicUseCaseSemaphore per call.
     */
    public final Provider<UseCaseSemaphore> useCaseSemaphore;
    public final Provider<LoginFlow> mssuRepository;
    public final Provider<OutcomeMapper> mssuRepositoryErrorToDomainErrorMapper;

    public MssuRepositoryFactory(Provider<LoginFlow> mssuRepositoryProvider, Provider<OutcomeMapper> mssuRepositoryErrorToDomainErrorMapperProvider, Provider<UseCaseSemaphore> useCaseSemaphoreProvider) {
        this.mssuRepository = mssuRepositoryProvider;
        this.mssuRepositoryErrorToDomainErrorMapper = mssuRepositoryErrorToDomainErrorMapperProvider;
        this.useCaseSemaphore = useCaseSemaphoreProvider;
    }

    @Override
    public StartAuthenticationProcessUseCaseImpl get() {
        // All three providers run before any null check.
        LoginFlow mssuRepository = this.mssuRepository.get();
        OutcomeMapper mssuRepositoryErrorToDomainErrorMapper = this.mssuRepositoryErrorToDomainErrorMapper.get();
        UseCaseSemaphore useCaseSemaphore = this.useCaseSemaphore.get();
        Intrinsics.checkNotNullParameter(mssuRepository, "mssuRepository");
        Intrinsics.checkNotNullParameter(mssuRepositoryErrorToDomainErrorMapper, "mssuRepositoryErrorToDomainErrorMapper");
        Intrinsics.checkNotNullParameter(useCaseSemaphore, "useCaseSemaphore");
        // The semaphore comes first here but last in this factory's constructor; keep the two
        // orders in step when editing.
        StartAuthenticationProcessUseCaseImpl useCase = new StartAuthenticationProcessUseCaseImpl(useCaseSemaphore, mssuRepository, mssuRepositoryErrorToDomainErrorMapper);
        CoroutineUtils.checkNotNullFromProvides(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }
}
