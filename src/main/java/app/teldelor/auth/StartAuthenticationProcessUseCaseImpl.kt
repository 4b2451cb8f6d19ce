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
 * Opens the flow on its sign-up or log-in start screen, at depth 0, with no user input yet.
 */
internal class StartAuthenticationProcessUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: LoginFlow,
    private val mssuRepositoryErrorToDomainErrorMapper: OutcomeMapper,
) : OneAtATimeUseCaseImpl<StartAuthenticationProcessParams, ScreenEvent, ApiError>(useCaseSemaphore),
    MoveToScreenUseCase {
    override suspend fun execute(params: StartAuthenticationProcessParams): Result<ScreenEvent, ApiError> =
        when (val result = mssuRepository.acceptRules(params.startOnSignupScreen)) {
            is Success -> Success(ShowScreen(0, result.value, ScreenUserInput()))
            is Failure -> Failure(mssuRepositoryErrorToDomainErrorMapper.apply(result.value))
        }

    override fun createBusyResult(): ScreenEvent = NoOpEvent
}
