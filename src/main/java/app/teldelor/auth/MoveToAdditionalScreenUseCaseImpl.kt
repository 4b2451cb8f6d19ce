/*
 * Requests an additional screen from LoginFlow at the current depth, using the user's stored
 * input, and wraps the reply in a ShowScreen one level deeper. When the reply is
 * LoginForgotPasswordScreen2, it first edits the shared user input. It clears the password and
 * moves an email without '@' into emailBackup, which MoveToPreviousScreenUseCaseImpl later
 * restores. Repository failures go through the OutcomeMapper.
 */
package app.teldelor.auth

import app.auth.flow.LoginForgotPasswordScreen2
import app.auth.flow.MoveToAdditionalScreenParams
import app.auth.flow.MssuInputRepresentation
import app.auth.flow.NoOpEvent
import app.auth.flow.ScreenEvent
import app.auth.flow.ShowScreen
import app.error2.ApiError
import app.login.flow.LoginFlow
import app.login.flow.mapping.OutcomeMapper
import app.result.Failure
import app.result.Result
import app.result.Success
import app.usecase.OneAtATimeUseCaseImpl
import app.usecase.UseCaseSemaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MoveToAdditionalScreenUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: LoginFlow,
    private val mssuRepositoryErrorToDomainErrorMapper: OutcomeMapper,

    ) : OneAtATimeUseCaseImpl<MoveToAdditionalScreenParams, ScreenEvent, ApiError>(useCaseSemaphore),
    MoveToAdditionalScreenUseCase {
    override suspend fun execute(params: MoveToAdditionalScreenParams): Result<ScreenEvent, ApiError> {
        return withContext(Dispatchers.Default) {
            val userInput = params.userInput
            // The input snapshot is taken before any of the edits below, so the request still
            // carries the password and email that the forgot-password branch clears afterwards.
            val input = MssuInputRepresentation(
                currentScreen = userInput.currentScreen,
                email = userInput.email,
                username = userInput.username,
                password = userInput.password,
                facebookToken = userInput.facebookToken,
                googleToken = userInput.googleToken,
                acceptRulesAndRegulations = userInput.acceptRulesAndRegulations,
                jsonEncodedOcularContext = params.ocularContext.json
            )
            // Unlike MoveToNextScreenUseCaseImpl, the request uses currentDepth itself rather than
            // the target depth; the new depth is only computed when the result is wrapped.
            val result = mssuRepository.moveToAdditionalScreen(
                params.currentDepth, input)

            when (result) {
                is Success -> {
                    try {
                        val screenData = result.value
                        if(screenData is LoginForgotPasswordScreen2){
                            //Clear the stored password
                            userInput.password = null

                            //A value without '@' is moved from the email field to the backup
                            val email = userInput.email
                            // Example: email "jdoe" becomes emailBackup "jdoe" and email becomes
                            // null, while "x@y" stays where it is.
                            if (email != null && !email.contains('@')) {
                                userInput.emailBackup = userInput.email
                                userInput.email = null
                            }
                        }
                        // The same mutable userInput object is handed on, so the edits above are
                        // visible to whatever handles the ShowScreen.
                        Success(ShowScreen( params.currentDepth + 1,  screenData, params.userInput))
                    } catch (e: Exception) {
                        // Any exception raised while editing the input or building the event is
                        // reported as ApiError.Offline instead of being thrown.
                        Failure(ApiError.Offline)
                    }
                }

                is Failure -> Failure(mssuRepositoryErrorToDomainErrorMapper.apply(result.value))
            }
        }
    }

    override fun createBusyResult(): ScreenEvent = NoOpEvent
}
