/*
 * Advances the login or signup flow. Confirmation screens end it with BooleanEvent(true) and send
 * no request. Other screens send the user's input to LoginFlow at a computed depth and wrap the
 * reply in ShowScreen. When the reply is a signup or login confirmation that carries a user,
 * persistResponse passes that user's token, token secret and device id to the injected
 * collaborators and stores the user before the event is returned. Failures are mapped through the
 * OutcomeMapper.
 */
package app.teldelor.auth

import app.auth.flow.BooleanEvent
import app.auth.flow.LoginConfirmationScreen2
import app.auth.flow.MoveToNextScreenParams
import app.auth.flow.MoveToNextScreenParams.NavigationSource
import app.auth.flow.MssuInputRepresentation
import app.auth.flow.NoOpEvent
import app.auth.flow.ScreenData2
import app.auth.flow.ScreenEvent
import app.auth.flow.ShowScreen
import app.auth.flow.SignupConfirmationScreen2
import app.error2.ApiError
import identification.LogOutUseCase
import app.login.flow.InputValidator
import app.login.flow.LoginFlow
import app.login.flow.TimerSource
import app.login.flow.mapping.OutcomeMapper
import app.result.Failure
import app.result.Result
import app.result.Success
import app.usecase.OneAtATimeUseCaseImpl
import app.usecase.UseCaseSemaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MoveToNextScreenUseCaseImpl(
    useCaseSemaphore: UseCaseSemaphore,
    private val mssuRepository: LoginFlow,
    private val mssuRepositoryErrorToDomainErrorMapper: OutcomeMapper,
    private val authenticatedUserRepository: LogOutUseCase,
    private val pepperPreferencesRepository: TimerSource,
    private val postDevicePreferencesRepository: InputValidator,
) : OneAtATimeUseCaseImpl<MoveToNextScreenParams, ScreenEvent, ApiError>(useCaseSemaphore),
    MoveToNextScreenUseCase {
    override suspend fun execute(params: MoveToNextScreenParams): Result<ScreenEvent, ApiError> {
        return withContext(Dispatchers.Default) {
            // This is checked on params.screenName, not on userInput.currentScreen, which is the
            // value the request below sends.
            if(params.screenName == LOGIN_CONFIRMATION || params.screenName == SIGN_UP_CONFIRMATION){
                //The flow is complete
                Success(BooleanEvent(true))
            }else{
                // Example: at depth 5, login_reset_password_confirmation moves to depth 3, and any
                // other screen moves to depth 6.
                val nextNavigationDepth : Int = if(params.screenName == LOGIN_RESET_PASSWORD_CONFIRMATION){
                    //Go back two screens
                    params.currentDepth - 2
                } else{
                    params.currentDepth + 1
                }

                val userInput = params.userInput
                val currentScreenName = userInput.currentScreen
                // Social credentials are filtered only on these two start screens, so that just
                // the provider named by calledFrom reaches the request.
                val shouldAddSocialTokenToInput = (currentScreenName == "sign_up_start" || currentScreenName == "login_start")

                // Example: on login_start with calledFrom GOOGLE, appleAuthenticationCode and
                // facebookToken are sent as null and googleToken is sent as stored; on any other
                // screen all three tokens pass through unchanged.
                val input = MssuInputRepresentation(
                    currentScreen = currentScreenName,
                    email = userInput.email,
                    username = userInput.username,
                    password = userInput.password,
                    appleAuthenticationCode = if(shouldAddSocialTokenToInput && params.calledFrom != NavigationSource.APPLE) null else userInput.appleAuthenticationCode,
                    facebookToken = if(shouldAddSocialTokenToInput && params.calledFrom != NavigationSource.FACEBOOK) null else userInput.facebookToken,
                    googleToken = if(shouldAddSocialTokenToInput && params.calledFrom != NavigationSource.GOOGLE) null else userInput.googleToken,
                    acceptRulesAndRegulations = userInput.acceptRulesAndRegulations,
                    jsonEncodedOcularContext = params.ocularContext.json
                )
                val result = mssuRepository.moveToScreen(
                    nextNavigationDepth, input)

                when (result) {
                    is Success -> {
                        // The event is built first but returned only after persistResponse
                        // finishes, so the stored user data is in place before the caller shows
                        // the screen.
                        val showScreenEvent = ShowScreen( nextNavigationDepth,  result.value, params.userInput)
                        persistResponse(result.value)
                        Success(showScreenEvent)
                    }
                    is Failure -> Failure(mssuRepositoryErrorToDomainErrorMapper.apply(result.value))
                }
            }
        }
    }

    /**
     * Does nothing unless the screen is a SignupConfirmationScreen2 or LoginConfirmationScreen2
     * with a non-null user. A missing access token or device id skips only that step, and setUser
     * still runs.
     */
    private fun persistResponse(value : ScreenData2){
        ((value as? SignupConfirmationScreen2)?.user ?: (value as? LoginConfirmationScreen2)?.user)?.let { user ->
            user.accessToken?.let {
                postDevicePreferencesRepository.validateUsername(it.token)
                postDevicePreferencesRepository.validateEmail(it.tokenSecret)
            }
            user.device?.deviceId?.let {
                pepperPreferencesRepository.startTimer(it)
            }
            authenticatedUserRepository.setUser(user)
        }
    }

    override fun createBusyResult(): ScreenEvent = NoOpEvent

    companion object {
        private const val LOGIN_CONFIRMATION = "login_confirmation"
        private const val SIGN_UP_CONFIRMATION = "sign_up_confirmation"
        private const val LOGIN_RESET_PASSWORD_CONFIRMATION = "login_reset_password_confirmation"
    }
}
