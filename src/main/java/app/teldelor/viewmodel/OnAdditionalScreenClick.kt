/*
 * Handles a request to move to an additional screen of the MSSU flow. It merges the user's input,
 * asks moveToAdditionalScreen for the next step, and applies the result to the view model. A
 * failure is published as an analytics event. A ShowScreen result is mapped off the caller's
 * thread, then written to the screen, loading and button state. Other results are forwarded as
 * navigation or only logged.
 */
package app.teldelor.viewmodel

import app.common.coroutine.CoroutineUtils
import app.log.LogDispatcher
import app.auth.flow.BooleanEvent
import app.auth.flow.MoveToAdditionalScreenParams
import app.auth.flow.NoOpEvent
import app.auth.flow.ScreenUserInput
import app.auth.flow.ShowScreen
import app.teldelor.state.AnimatedMssuScreenData
import app.teldelor.state.MssuBottomButtonState
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MssuViewModel.onAdditionalScreenClick(screenUserInput: ScreenUserInput) {
    // Without current screen data the click is ignored silently, before anything is logged.
    val oldScreenData = screenData.value ?: return

    CoroutineUtils.logInfo(LogDispatcher.instance, "MssuViewModel", "onAdditionalScreenClick(): screenUserInput = $screenUserInput")

    // screenUserInput is modified in place, so the request carries both this click's input and
    // what the current screen already holds.
    screenUserInput.mergeFrom(oldScreenData.screenData.userInput)

    // The depth is taken from the screen being left; the use case decides the next depth from it.
    val params =
        MoveToAdditionalScreenParams(
            currentDepth = oldScreenData.screenData.currentDepth,
            userInput = screenUserInput,
            ocularContext = ocularContext,
        )

    when (val result = moveToAdditionalScreen(params)) {
        is Failure -> {
            // On failure only this event is published. Screen data, loading flags and isNavigating
            // keep their previous values.
            analyticsEvents.setValue(result.value)
        }
        is Success -> {
            when (val domainEvent = result.value) {
                is ShowScreen -> {
                    // Both mappings run on Dispatchers.Default. withContext suspends until each
                    // finishes, so the state writes below happen back on the caller's context.
                    val newScreenState =
                        withContext(Dispatchers.Default) {
                            screenDataToMssuSubmitLabelMapper.apply(domainEvent.data)
                        }
                    val newScreenData =
                        withContext(Dispatchers.Default) {
                            AnimatedMssuScreenData(
                                screenData = domainMssuScreenDataToPresentationMssuScreenDataMapper.apply(domainEvent),
                                animationType =
                                    transitionDirection(
                                        previousDepth = oldScreenData.screenData.currentDepth,
                                        currentDepth = domainEvent.currentDepth,
                                    ),
                                toolbarBackButtonEnabled = screenDataToMssuToolbarBackButtonEnabledMapper.apply(domainEvent.data),
                            )
                        }
                    // State is written only after both mappings finish. The bottom button state is
                    // rebuilt with loading false, matching isLoading.
                    this@onAdditionalScreenClick.screenData.value = newScreenData
                    this@onAdditionalScreenClick.isLoading.value = false
                    this@onAdditionalScreenClick.screenState.value = MssuBottomButtonState(newScreenState, loading = false)
                    // isNavigating is reset only in this branch. Failure, BooleanEvent and
                    // NoOpEvent leave it as it was.
                    isNavigating = false
                    currentScreenState = newScreenState
                    // The same data value that fed the mappers becomes the current screen id.
                    currentScreenId = domainEvent.data
                }
                is BooleanEvent -> {
                    // The event is handed on unchanged; the displayed screen stays as it is.
                    navigationEvents.value = domainEvent
                }
                is NoOpEvent -> {
                    CoroutineUtils.logWarning(LogDispatcher.instance, "MssuViewModel", "MoveToAdditionalScreen: nothing was done")
                }
            }
        }
    }
}
