package app.teldelor.auth

import app.auth.flow.NoOpEvent
import app.auth.flow.ScreenEvent
import app.auth.flow.ScreenUserInput
import app.auth.flow.ShowScreen
import app.auth.flow.StartAuthenticationProcessParams
import app.error2.ApiError
import app.login.flow.LoginFlow
import app.login.flow.mapping.OutcomeMapper
import app.result.Failure
import app.result.Result
import app.result.Success
import app.usecase.OneAtATimeUseCaseImpl
import app.usecase.UseCaseSemaphore

/**
 * Opens the flow on its sign-up or log-in start screen with no user input yet, at depth 1: the
 * step store holds one entry a depth (the start screen is the first), so the next step (depth 2)
 * is asked of the server, and a step back to depth d finds its screen as the store's d-th entry.
 */
internal class StartAuthenticationProcessUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: LoginFlow,
    private val mssuRepositoryErrorToDomainErrorMapper: OutcomeMapper,
) : OneAtATimeUseCaseImpl<StartAuthenticationProcessParams, ScreenEvent, ApiError>(useCaseSemaphore),
    MoveToScreenUseCase {
    override suspend fun execute(params: StartAuthenticationProcessParams): Result<ScreenEvent, ApiError> =
        when (val result = mssuRepository.acceptRules(params.startOnSignupScreen)) {
            is Success -> Success(ShowScreen(1, result.value, ScreenUserInput()))
            is Failure -> Failure(mssuRepositoryErrorToDomainErrorMapper.apply(result.value))
        }

    override fun createBusyResult(): ScreenEvent = NoOpEvent
}
