/*
 * Steps the login or signup flow backwards, based on the type of the screen being shown. Empty
 * screens leave the flow with BooleanEvent(false) and confirmation screens report
 * BooleanEvent(true), neither sending a request. The prompt screens go back one depth and the
 * reset-password confirmation goes back two. getPreviousScreen asks LoginFlow for that depth and,
 * only on success, clears the user input the departing screen collected before returning
 * ShowScreen. This includes restoring the email that MoveToAdditionalScreenUseCaseImpl moved into
 * emailBackup.
 */
package app.teldelor.auth

import app.auth.flow.BooleanEvent
import app.auth.flow.EmptyScreen
import app.auth.flow.EmptyScreen2
import app.auth.flow.LoginConfirmationScreen2
import app.auth.flow.LoginEmailUsernamePromptScreen2
import app.auth.flow.LoginForgotPasswordScreen2
import app.auth.flow.LoginPasswordPromptScreen2
import app.auth.flow.LoginResetPasswordConfirmationScreen2
import app.auth.flow.MoveToPreviousScreenParams
import app.auth.flow.MssuInputRepresentation
import app.auth.flow.NoOpEvent
import app.auth.flow.ScreenEvent
import app.auth.flow.ShowScreen
import app.auth.flow.SignupConfirmationScreen2
import app.auth.flow.SignupEmailAlreadyExistsScreen2
import app.auth.flow.SignupEmailPromptScreen2
import app.auth.flow.SignupPasswordPromptScreen2
import app.auth.flow.SignupRegulationAcceptanceScreen2
import app.auth.flow.SignupUsernamePromptScreen2
import app.auth.flow.SocialSignupUsernamePromptScreen2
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

internal class MoveToPreviousScreenUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: LoginFlow,
    private val mssuRepositoryErrorToDomainErrorMapper: OutcomeMapper,

    ) : OneAtATimeUseCaseImpl<MoveToPreviousScreenParams, ScreenEvent, ApiError>(useCaseSemaphore),
    MoveToPreviousScreenUseCase {
    override suspend fun execute(params: MoveToPreviousScreenParams): Result<ScreenEvent, ApiError> {
        return withContext(Dispatchers.Default) {
            // The when has no else branch and is used as the result, so a new screen type must be
            // listed here before the code compiles.
            when(params.screenData){
                is EmptyScreen2, is EmptyScreen -> {
                    //Leave the flow without completing it
                    Success(BooleanEvent(false))
                }
                is LoginConfirmationScreen2, is SignupConfirmationScreen2 -> {
                    //The flow is already complete
                    Success(BooleanEvent(true))
                }
                is SignupEmailPromptScreen2, is SignupEmailAlreadyExistsScreen2, is SignupUsernamePromptScreen2,
                is SignupPasswordPromptScreen2, is SignupRegulationAcceptanceScreen2, is LoginEmailUsernamePromptScreen2,
                is LoginPasswordPromptScreen2, is LoginForgotPasswordScreen2, is SocialSignupUsernamePromptScreen2->{
                    // Example: leaving a prompt shown at depth 4 requests depth 3, while the
                    // reset-password confirmation at depth 4 requests depth 2.
                    getPreviousScreen(params.currentDepth  - 1 , params)
                }

                is LoginResetPasswordConfirmationScreen2 ->{
                    //Go back two screens
                    getPreviousScreen(params.currentDepth - 2, params)
                }

            }
        }
    }
    /**
     * Shared by both backward branches; because it is not private, it can also be called directly
     * with any depth.
     */
    suspend fun getPreviousScreen(newDepth: Int,
                                  params: MoveToPreviousScreenParams) : Result<ScreenEvent, ApiError>{
        // Only the ocular context is sent; the user's stored credentials are left out of the
        // backward request.
        val result = mssuRepository.moveToScreen(
            newDepth, MssuInputRepresentation(jsonEncodedOcularContext = params.ocularContext.json)
        )

        return when (result) {
            is Success -> {
                // The input cleared depends on the screen being left, not on the screen returned,
                // and a failed request leaves every field as it was.
                val userInputs = params.userInput
                //Restore user input for the previous screen, as if the user never interacted with it
                when(params.screenData){
                    is SignupEmailPromptScreen2 -> {
                        userInputs.email = null
                    }
                    is SignupEmailAlreadyExistsScreen2 -> {
                        userInputs.password = null
                    }
                    is SignupUsernamePromptScreen2 -> {
                        userInputs.username = null
                    }
                    is SignupPasswordPromptScreen2 -> {
                        userInputs.password = null
                    }
                    is SignupRegulationAcceptanceScreen2 -> {
                        userInputs.acceptRulesAndRegulations = false
                    }
                    is LoginEmailUsernamePromptScreen2 -> {
                        userInputs.email = null
                    }
                    is LoginPasswordPromptScreen2 -> {
                        userInputs.password = null
                    }
                    is SocialSignupUsernamePromptScreen2 -> {
                        userInputs.username = null
                        //Clear the social tokens as well
                        userInputs.facebookToken = null
                        userInputs.googleToken = null
                    }
                    is LoginForgotPasswordScreen2 -> {
                        //Restore the email from its backup
                        if(!userInputs.emailBackup.isNullOrEmpty()){
                            // This runs only when emailBackup is neither null nor empty. The
                            // backup moves back into email and is then cleared, so repeating this
                            // changes nothing.
                            userInputs.email = userInputs.emailBackup
                            userInputs.emailBackup = null
                        }
                    }
                    else -> {}
                }
                // The mutated userInput is the same object that was passed in, so the cleared
                // fields carry into the ShowScreen.
                Success(ShowScreen( newDepth,  result.value, params.userInput)  )
            }

            is Failure -> Failure(mssuRepositoryErrorToDomainErrorMapper.apply(result.value))
        }
    }
    /**
     * NoOpEvent is the busy result given to the OneAtATimeUseCaseImpl base, as in the other two
     * move use cases.
     */
    override fun createBusyResult(): ScreenEvent = NoOpEvent
}
