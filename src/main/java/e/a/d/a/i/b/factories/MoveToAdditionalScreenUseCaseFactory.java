/*
 * Builds a new MoveToAdditionalScreenUseCaseImpl on each get() from a LoginFlow, an OutcomeMapper
 * and a UseCaseSemaphore. All three providers are resolved first and then null-checked in that
 * order. They are then passed to the constructor with the semaphore moved to the front.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.login.flow.LoginFlow;
import app.teldelor.auth.MoveToAdditionalScreenUseCaseImpl;
import app.login.flow.mapping.OutcomeMapper;
import app.usecase.UseCaseSemaphore;
import kotlin.jvm.internal.Intrinsics;

public final class MoveToAdditionalScreenUseCaseFactory implements dagger.internal.Factory {
    /**
     * This field is typed LoginFlow, despite the repository wording in its name.
     */
    public final javax.inject.Provider<LoginFlow> mssuRepositoryProvider;
    public final javax.inject.Provider<OutcomeMapper> mssuRepositoryErrorMapperProvider;

    public final javax.inject.Provider<UseCaseSemaphore> useCaseSemaphoreProvider;

    public MoveToAdditionalScreenUseCaseFactory(javax.inject.Provider<LoginFlow> mssuRepositoryProvider, javax.inject.Provider<OutcomeMapper> mssuRepositoryErrorMapperProvider, javax.inject.Provider<UseCaseSemaphore> useCaseSemaphoreProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
        this.mssuRepositoryErrorMapperProvider = mssuRepositoryErrorMapperProvider;
        this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
    }

    @Override
    public Object get() {
        LoginFlow mssuRepository = this.mssuRepositoryProvider.get();
        OutcomeMapper outcomeMapper = this.mssuRepositoryErrorMapperProvider.get();
        UseCaseSemaphore UseCaseSemaphore = this.useCaseSemaphoreProvider.get();

        Intrinsics.checkNotNullParameter(mssuRepository, "mssuRepository");
        // The failure label is "mssuRepositoryErrorToDomainErrorMapper", not the local name
        // outcomeMapper, so that is the name a null mapper reports.
        Intrinsics.checkNotNullParameter(outcomeMapper, "mssuRepositoryErrorToDomainErrorMapper");
        Intrinsics.checkNotNullParameter(UseCaseSemaphore, "useCaseSemaphore");
        // The constructor takes the semaphore first, then the flow, then the mapper, which differs
        // from the resolution order. Keep this order when adding inputs.
        MoveToAdditionalScreenUseCaseImpl MoveToAdditionalScreenUseCaseImpl = new MoveToAdditionalScreenUseCaseImpl(UseCaseSemaphore,mssuRepository,outcomeMapper);

        CoroutineUtils.checkNotNull(MoveToAdditionalScreenUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");

        return MoveToAdditionalScreenUseCaseImpl;
    }
}
