/*
 * Steps a UI through a sequence of screens. Each entry point runs a screen-moving use case inside
 * an idling coroutine and turns the returned event into LiveData updates. A ShowScreen event is
 * mapped off the main thread into a submit label, presentation data with a transition direction,
 * and a back-button flag. These are published through screenData and screenState and mirrored into
 * currentScreenState and currentScreenId. BooleanEvent results go to navigationEvents and failures
 * to analyticsEvents. start must run before onNextClick, which reads the ocularContext that start
 * stores and needs a screen already in screenData.
 */
package app.teldelor.viewmodel

import androidx.lifecycle.MutableLiveData
import app.auth.flow.MoveToNextScreenParams
import app.auth.flow.BooleanEvent
import app.auth.flow.NoOpEvent
import app.auth.flow.ScreenData2
import app.auth.flow.ScreenUserInput
import app.auth.flow.ShowScreen
import app.auth.flow.StartAuthenticationProcessParams
import app.destination.mapper.DestinationFlagMapper
import app.destination.mapper.DestinationIconMapper
import app.destination.mapper.DestinationStateMapper
import app.domain.model.JsonPayload
import app.error2.ApiError
import app.livedata.SingleLiveEvent
import app.log.logDebug
import app.log.logWarning
import app.teldelor.auth.MoveToAdditionalScreenUseCase
import app.teldelor.auth.MoveToNextScreenUseCase
import app.teldelor.auth.MoveToPreviousScreenUseCase
import app.teldelor.auth.MoveToScreenUseCase
import app.teldelor.state.AnimatedMssuScreenData
import app.teldelor.state.MssuBottomButtonState
import app.teldelor.state.MssuSubmitLabel
import app.teldelor.state.TransitionDirection
import app.result.Failure
import app.result.Success
import app.viewmodel.base.IdlingViewModel
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Takes one use case per kind of move and three mappers, each turning a screen event or its data
 * into one piece of presentation state.
 */
internal class MssuViewModel(
    val startAuthenticationProcess: MoveToScreenUseCase,
    val moveToNextScreen: MoveToNextScreenUseCase,
    val moveToAdditionalScreen: MoveToAdditionalScreenUseCase,
    val moveToPreviousScreen: MoveToPreviousScreenUseCase,
    val analyticsHelper: ActivityTracker,
    val domainMssuScreenDataToPresentationMssuScreenDataMapper: DestinationStateMapper,
    val screenDataToMssuSubmitLabelMapper: DestinationIconMapper,
    val screenDataToMssuToolbarBackButtonEnabledMapper: DestinationFlagMapper
) : IdlingViewModel() {

    /**
     * Nullable so onNextClick can snapshot a possibly null value and post it back unchanged when a
     * move fails.
     */
    val screenState = MutableLiveData<MssuBottomButtonState?>()
    val screenData = MutableLiveData<AnimatedMssuScreenData>()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val forwardEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val backEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val skipEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val facebookLoading: MutableLiveData<Boolean> = MutableLiveData()
    val googleLoading: MutableLiveData<Boolean> = MutableLiveData()
    val appleLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives the ApiError of each failed start or next-screen call, not analytics data.
     */
    val analyticsEvents = SingleLiveEvent<ApiError>()
    val navigationEvents = MutableLiveData<BooleanEvent>()

    /**
     * Set only by start; onNextClick reads it, so calling onNextClick first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ocularContext: JsonPayload

    /**
     * Only reset to false here, after onNextClick shows a new screen; nothing in this class sets
     * it to true.
     */
    var isNavigating: Boolean = false
    /**
     * Updated together with currentScreenState after each ShowScreen, so both describe the screen
     * last published to screenData.
     */
    var currentScreenId: ScreenData2? = null
    var currentScreenState: MssuSubmitLabel = MssuSubmitLabel()

    /**
     * Shows the first screen. The use case picks the signup or login start from startOnSignup, and
     * the result is handled like a next-screen result, minus the loading and button resets.
     */
    fun start(startOnSignup: Boolean, ocularContext: JsonPayload) {
        launchIdling {
            logDebug(TAG, "init(): startOnSignup = $startOnSignup")
            when (val result = startAuthenticationProcess(StartAuthenticationProcessParams(startOnSignup))) {
                is Success -> {
                    when (val screenChangeEvent = result.value) {
                        is NoOpEvent -> {
                            logWarning(TAG, "InitFirstScreen: nothing was done")
                        }
                        is ShowScreen -> {
                            // Mapping runs on Dispatchers.Default. Control then returns to the
                            // launching context before setValue, which LiveData only allows on the
                            // main thread.
                            val newState = withContext(Dispatchers.Default) {
                                screenDataToMssuSubmitLabelMapper.apply(screenChangeEvent.data)
                            }
                            val mssuScreenData = withContext(Dispatchers.Default) {
                                // Both depth arguments are the same value, so the first screen
                                // always gets TransitionDirection.INIT.
                                AnimatedMssuScreenData(
                                    domainMssuScreenDataToPresentationMssuScreenDataMapper.apply(screenChangeEvent),
                                    transitionDirection(screenChangeEvent.currentDepth, screenChangeEvent.currentDepth),
                                    screenDataToMssuToolbarBackButtonEnabledMapper.apply(screenChangeEvent.data)
                                )
                            }
                            screenData.setValue(mssuScreenData)
                            screenState.setValue(MssuBottomButtonState(newState, loading = false))
                            currentScreenState = newState
                            currentScreenId = screenChangeEvent.data
                        }
                        is BooleanEvent -> {
                            navigationEvents.setValue(screenChangeEvent)
                        }
                    }
                }
                is Failure -> {
                    analyticsEvents.setValue(result.value)
                }
            }
        }
        // Assigned after launchIdling is called, so whether the coroutine body sees it depends on
        // when launchIdling runs that body.
        this.ocularContext = ocularContext
    }

    fun isLoginStartScreen(animatedScreenData: AnimatedMssuScreenData): Boolean = when (animatedScreenData.screenData.currentScreen) {
        is LoginStartScreen -> true
        else -> false
    }

    fun isSignupStartScreen(animatedScreenData: AnimatedMssuScreenData): Boolean = when (animatedScreenData.screenData.currentScreen) {
        is SignupStartScreen -> true
        else -> false
    }

    fun onNextClick(
        screenName: String,
        screenUserInput: ScreenUserInput,
        calledFrom: MoveToNextScreenParams.NavigationSource
    ) {
        launchIdling {
            // Without a published screen there is no depth or stored input to build params from,
            // so the click is dropped.
            val currentScreen = screenData.value ?: return@launchIdling
            val previousScreenState = screenState.value
            // Only a NEXT click with an existing button state shows the loading button; other
            // sources leave the button as it is.
            if (calledFrom == MoveToNextScreenParams.NavigationSource.NEXT && previousScreenState != null) {
                screenState.setValue(MssuBottomButtonState(previousScreenState.submitLabel, loading = true))
                isLoading.setValue(true)
            }
            logDebug(TAG, "onNextClick(): screenName = $screenName")
            logDebug(TAG, "onNextClick(): screenUserInput = $screenUserInput")
            logDebug(TAG, "onNextClick(): calledFrom = $calledFrom")
            // The two checks are exclusive; any other screen reports nothing to analyticsHelper.
            if (isLoginStartScreen(currentScreen)) {
                analyticsHelper.onErrorReported()
            } else if (isSignupStartScreen(currentScreen)) {
                analyticsHelper.onSessionEnded()
            }
            // Combines the current screen's stored input with the new input before it is sent, so
            // the request carries both.
            screenUserInput.mergeFrom(currentScreen.screenData.userInput)
            val params = MoveToNextScreenParams(
                calledFrom,
                currentScreen.screenData.currentDepth,
                screenName,
                screenUserInput,
                ocularContext
            )
            when (val result = moveToNextScreen(params)) {
                is Success -> {
                    when (val screenChangeEvent = result.value) {
                        is NoOpEvent -> {
                            logWarning(TAG, "MoveToNextScreen: nothing was done")
                        }
                        is ShowScreen -> {
                            val newState = withContext(Dispatchers.Default) {
                                screenDataToMssuSubmitLabelMapper.apply(screenChangeEvent.data)
                            }
                            val mssuScreenData = withContext(Dispatchers.Default) {
                                // Direction compares old and new depth. For example, depth 2 to 3
                                // gives FORWARD, 3 to 2 gives BACKWARD, and 2 to 2 gives INIT.
                                AnimatedMssuScreenData(
                                    domainMssuScreenDataToPresentationMssuScreenDataMapper.apply(screenChangeEvent),
                                    transitionDirection(currentScreen.screenData.currentDepth, screenChangeEvent.currentDepth),
                                    screenDataToMssuToolbarBackButtonEnabledMapper.apply(screenChangeEvent.data)
                                )
                            }
                            screenData.setValue(mssuScreenData)
                            screenState.setValue(MssuBottomButtonState(newState, loading = false))
                            isLoading.setValue(false)
                            currentScreenState = newState
                            isNavigating = false
                            currentScreenId = screenChangeEvent.data
                        }
                        is BooleanEvent -> {
                            navigationEvents.setValue(screenChangeEvent)
                        }
                    }
                }
                is Failure -> {
                    // The button state is restored to the snapshot from before the loading state.
                    // postValue queues it, so it lands after the synchronous updates above.
                    analyticsEvents.setValue(result.value)
                    isLoading.setValue(false)
                    screenState.postValue(previousScreenState)
                }
            }
            // Runs after either outcome and disables the control matching calledFrom. AUTO and the
            // three social sources change no flag.
            when (calledFrom) {
                MoveToNextScreenParams.NavigationSource.BACK -> backEnabled.postValue(false)
                MoveToNextScreenParams.NavigationSource.NEXT -> forwardEnabled.postValue(false)
                MoveToNextScreenParams.NavigationSource.AUTO, MoveToNextScreenParams.NavigationSource.APPLE,
                MoveToNextScreenParams.NavigationSource.FACEBOOK, MoveToNextScreenParams.NavigationSource.GOOGLE -> Unit
                MoveToNextScreenParams.NavigationSource.SKIP -> skipEnabled.postValue(false)
            }
        }
    }

    fun onBackClick(screenUserInput: ScreenUserInput) {
        // All back handling lives in MssuBackClickCoroutine, which gets this view model to read
        // and update its state.
        launchIdling { MssuBackClickCoroutine(this@MssuViewModel, screenUserInput).onBackClick() }
    }

    fun onForgotPasswordClick(screenUserInput: ScreenUserInput) {
        // Routed through onAdditionalScreenClick inside the same idling coroutine wrapper as the
        // other clicks.
        launchIdling { onAdditionalScreenClick(screenUserInput) }
    }

    // Animation direction, taken from how the screen depth changed.
    fun transitionDirection(
        previousDepth: Int,
        currentDepth: Int
    ): TransitionDirection {
        // Equal depths fall through to INIT, which is what start always gets.
        return when {
            currentDepth > previousDepth -> TransitionDirection.FORWARD
            currentDepth < previousDepth -> TransitionDirection.BACKWARD
            else -> TransitionDirection.INIT
        }
    }

    companion object {
        /**
         * Log tag used by every logDebug and logWarning call here.
         */
        const val TAG = "MssuViewModel"
    }
}
