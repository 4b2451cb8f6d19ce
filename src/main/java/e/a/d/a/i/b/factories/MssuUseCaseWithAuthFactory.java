/*
 * Assembles a new MoveToNextScreenUseCaseImpl on each get() from six injected parts: a LoginFlow,
 * an OutcomeMapper, a LogOutUseCase, a TimerSource, an InputValidator and a UseCaseSemaphore. The
 * six providers are called in field order, and each value is then null-checked in that order
 * before the use case is built. It shares the LoginFlow, OutcomeMapper and UseCaseSemaphore inputs
 * with MoveToAdditionalScreenUseCaseFactory and adds the other three.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import identification.LogOutUseCase;
import app.login.flow.InputValidator;
import app.login.flow.LoginFlow;
import app.login.flow.TimerSource;
import app.teldelor.auth.MoveToNextScreenUseCaseImpl;
import app.login.flow.mapping.OutcomeMapper;
import app.usecase.UseCaseSemaphore;
import kotlin.jvm.internal.Intrinsics;

public final class MssuUseCaseWithAuthFactory implements dagger.internal.Factory {

    public final javax.inject.Provider<LoginFlow> mssuRepositoryProvider;
    public final javax.inject.Provider<OutcomeMapper> mssuRepositoryErrorMapperProvider;

    /**
     * This supplies a LogOutUseCase; the repository wording exists only in the field name.
     */
    public final javax.inject.Provider<LogOutUseCase> authenticatedUserRepositoryProvider;

    /**
     * This supplies a TimerSource, whatever the name says.
     */
    public final javax.inject.Provider<TimerSource> pepperPreferencesRepositoryProvider;

    /**
     * This supplies an InputValidator, which is passed last to the constructor.
     */
    public final javax.inject.Provider<InputValidator> postDevicePreferencesRepositoryProvider;

    public final javax.inject.Provider<UseCaseSemaphore> useCaseSemaphoreProvider;

    public MssuUseCaseWithAuthFactory(javax.inject.Provider<LoginFlow> mssuRepositoryProvider, javax.inject.Provider<OutcomeMapper> mssuRepositoryErrorMapperProvider, javax.inject.Provider<LogOutUseCase> authenticatedUserRepositoryProvider, javax.inject.Provider<TimerSource> pepperPreferencesRepositoryProvider, javax.inject.Provider<InputValidator> postDevicePreferencesRepositoryProvider, javax.inject.Provider<UseCaseSemaphore> useCaseSemaphoreProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
        this.mssuRepositoryErrorMapperProvider = mssuRepositoryErrorMapperProvider;
        this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
        this.pepperPreferencesRepositoryProvider = pepperPreferencesRepositoryProvider;
        this.postDevicePreferencesRepositoryProvider = postDevicePreferencesRepositoryProvider;
        this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
    }

    @Override
    public Object get() {
        LoginFlow mssuRepository = this.mssuRepositoryProvider.get();
        OutcomeMapper outcomeMapper = this.mssuRepositoryErrorMapperProvider.get();
        LogOutUseCase authenticatedUserRepository = this.authenticatedUserRepositoryProvider.get();
        TimerSource pepperPreferencesRepository = this.pepperPreferencesRepositoryProvider.get();
        InputValidator postDevicePreferencesRepository = this.postDevicePreferencesRepositoryProvider.get();
        // The local variable has the same name as its type, so within the rest of this method
        // UseCaseSemaphore refers to the variable, not the class.
        UseCaseSemaphore UseCaseSemaphore = this.useCaseSemaphoreProvider.get();

        Intrinsics.checkNotNullParameter(mssuRepository, "mssuRepository");
        Intrinsics.checkNotNullParameter(outcomeMapper, "mssuRepositoryErrorToDomainErrorMapper");
        // The labels follow the constructor parameter names, so a null LogOutUseCase is reported
        // as "authenticatedUserRepository".
        Intrinsics.checkNotNullParameter(authenticatedUserRepository, "authenticatedUserRepository");
        Intrinsics.checkNotNullParameter(pepperPreferencesRepository, "pepperPreferencesRepository");
        Intrinsics.checkNotNullParameter(postDevicePreferencesRepository, "postDevicePreferencesRepository");
        Intrinsics.checkNotNullParameter(UseCaseSemaphore, "useCaseSemaphore");
        // The semaphore leads, and the other five follow in the order in which they were fetched
        // and checked.
        MoveToNextScreenUseCaseImpl moveToNextScreenUseCaseImpl = new MoveToNextScreenUseCaseImpl(UseCaseSemaphore,mssuRepository,outcomeMapper,authenticatedUserRepository,pepperPreferencesRepository,
                postDevicePreferencesRepository);

        CoroutineUtils.checkNotNull(moveToNextScreenUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");

        return moveToNextScreenUseCaseImpl;
    }
}
