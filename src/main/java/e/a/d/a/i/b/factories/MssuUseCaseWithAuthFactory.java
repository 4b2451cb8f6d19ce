package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import identification.LogOutUseCase;
import app.login.flow.InputValidator;
import app.login.flow.LoginFlow;
import app.login.flow.TimerSource;
import app.teldelor.auth.MoveToNextScreenUseCaseImpl;
import app.login.flow.mapping.OutcomeMapper;
import app.usecase.UseCaseSemaphore;
import t.p.c.i;

/**
 * Builds a MoveToNextScreenUseCaseImpl from six dependencies, all resolved on every get(), and no
 * instance is cached. The field names do not match their types. The LogOutUseCase, TimerSource and
 * InputValidator providers sit in fields named after repositories, and the types are what gets
 * wired.
 */
public final class MssuUseCaseWithAuthFactory implements r.b.b {

    public final s.a.a<LoginFlow> mssuRepositoryProvider;
    public final s.a.a<OutcomeMapper> mssuRepositoryErrorMapperProvider;

    public final s.a.a<LogOutUseCase> authenticatedUserRepositoryProvider;

    public final s.a.a<TimerSource> pepperPreferencesRepositoryProvider;

    public final s.a.a<InputValidator> postDevicePreferencesRepositoryProvider;

    public final s.a.a<UseCaseSemaphore> useCaseSemaphoreProvider;

    public MssuUseCaseWithAuthFactory(s.a.a<LoginFlow> mssuRepositoryProvider, s.a.a<OutcomeMapper> mssuRepositoryErrorMapperProvider, s.a.a<LogOutUseCase> authenticatedUserRepositoryProvider, s.a.a<TimerSource> pepperPreferencesRepositoryProvider, s.a.a<InputValidator> postDevicePreferencesRepositoryProvider, s.a.a<UseCaseSemaphore> useCaseSemaphoreProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
        this.mssuRepositoryErrorMapperProvider = mssuRepositoryErrorMapperProvider;
        this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
        this.pepperPreferencesRepositoryProvider = pepperPreferencesRepositoryProvider;
        this.postDevicePreferencesRepositoryProvider = postDevicePreferencesRepositoryProvider;
        this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
    }

    @Override
    public Object get() {
        // Every provider is resolved before the first check, so a provider that throws ends the
        // call with no check run.
        LoginFlow mssuRepository = this.mssuRepositoryProvider.get();
        OutcomeMapper outcomeMapper = this.mssuRepositoryErrorMapperProvider.get();
        LogOutUseCase authenticatedUserRepository = this.authenticatedUserRepositoryProvider.get();
        TimerSource pepperPreferencesRepository = this.pepperPreferencesRepositoryProvider.get();
        InputValidator postDevicePreferencesRepository = this.postDevicePreferencesRepositoryProvider.get();
        UseCaseSemaphore UseCaseSemaphore = this.useCaseSemaphoreProvider.get();

        i.e(mssuRepository, "mssuRepository");
        i.e(outcomeMapper, "mssuRepositoryErrorToDomainErrorMapper");
        i.e(authenticatedUserRepository, "authenticatedUserRepository");
        i.e(pepperPreferencesRepository, "pepperPreferencesRepository");
        i.e(postDevicePreferencesRepository, "postDevicePreferencesRepository");
        i.e(UseCaseSemaphore, "useCaseSemaphore");
        // Arguments go as semaphore, flow, mapper, LogOutUseCase, TimerSource, InputValidator.
        // Only the semaphore differs from the field order, moved to the front.
        MoveToNextScreenUseCaseImpl moveToNextScreenUseCaseImpl = new MoveToNextScreenUseCaseImpl(UseCaseSemaphore,mssuRepository,outcomeMapper,authenticatedUserRepository,pepperPreferencesRepository,
                postDevicePreferencesRepository);

        CoroutineUtils.checkNotNull(moveToNextScreenUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");

        return moveToNextScreenUseCaseImpl;
    }
}
