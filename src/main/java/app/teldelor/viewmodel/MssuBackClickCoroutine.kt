/*
 * Handles a back press in the MSSU flow for MssuViewModel. It merges the current screen's stored
 * input into the pending input and asks the view model to move to the previous screen. It then
 * writes the outcome back into the view model's state. A ShowScreen result is mapped into a submit
 * label and animated screen data and then published. A BooleanEvent is forwarded as a navigation
 * event, a NoOpEvent is only logged, and a Failure goes to analyticsEvents.
 */
package app.teldelor.viewmodel

import app.auth.flow.BooleanEvent
import app.auth.flow.MoveToPreviousScreenParams
import app.auth.flow.NoOpEvent
import app.auth.flow.ScreenUserInput
import app.auth.flow.ShowScreen
import app.common.coroutine.CoroutineUtils
import app.log.LogDispatcher
import app.teldelor.state.AnimatedMssuScreenData
import app.teldelor.state.MssuBottomButtonState
import app.teldelor.viewmodel.MssuViewModel.Companion.TAG
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Back click of the MSSU flow: moves to the previous screen and updates the state of [MssuViewModel].
 */
internal class MssuBackClickCoroutine(
    private val viewModel: MssuViewModel,
    private val screenUserInput: ScreenUserInput,
) {
    suspend fun onBackClick() {
        // With no displayed screen or no known screen id there is nothing to go back from, so the
        // call returns and changes no state.
        val currentScreenData = viewModel.screenData.value ?: return
        val currentScreenId = viewModel.currentScreenId ?: return
        CoroutineUtils.logDebug(
            LogDispatcher.instance,
            TAG,
            "onBackClick(): screenUserInput = $screenUserInput"
        )
        screenUserInput.mergeFrom(currentScreenData.screenData.userInput)
        val params = MoveToPreviousScreenParams(
            currentDepth = currentScreenData.screenData.currentDepth,
            userInput = screenUserInput,
            screenData = currentScreenId,
            ocularContext = viewModel.ocularContext
        )
        val result = viewModel.moveToPreviousScreen(params)
        when (result) {
            is Success -> when (val event = result.value) {
                is ShowScreen -> {
                    // Both mappings run on Dispatchers.Default, and their results are assigned
                    // back on the caller's context. The animation type comes from the depth before
                    // and after the move, for example leaving depth 3 for depth 2.
                    val submitLabel = withContext(Dispatchers.Default) {
                        viewModel.screenDataToMssuSubmitLabelMapper.apply(event.data)
                    }
                    val animatedScreenData = withContext(Dispatchers.Default) {
                        AnimatedMssuScreenData(
                            screenData = viewModel.domainMssuScreenDataToPresentationMssuScreenDataMapper.apply(
                                input = event
                            ),
                            animationType = viewModel.transitionDirection(
                                previousDepth = currentScreenData.screenData.currentDepth,
                                currentDepth = event.currentDepth
                            ),
                            toolbarBackButtonEnabled = viewModel
                                .screenDataToMssuToolbarBackButtonEnabledMapper
                                .apply(event.data)
                        )
                    }
                    // The new screen, the cleared loading flag and the reset bottom button are
                    // written only after both mappings finish. Observers never see a half-built
                    // screen.
                    viewModel.screenData.value = animatedScreenData
                    viewModel.isLoading.value = false
                    viewModel.screenState.value = MssuBottomButtonState(
                        submitLabel = submitLabel,
                        loading = false
                    )
                    // These plain fields record the label and id, so the next back press or submit
                    // starts from the screen now shown.
                    viewModel.isNavigating = false
                    viewModel.currentScreenState = submitLabel
                    // event.data becomes the screenData sent in the next back press's
                    // MoveToPreviousScreenParams.
                    viewModel.currentScreenId = event.data
                }

                is BooleanEvent -> viewModel.navigationEvents.value = event
                is NoOpEvent -> {
                    CoroutineUtils.logWarning(
                        logDispatcher = LogDispatcher.instance,
                        tag = TAG,
                        msg = "MoveToPreviousScreen: nothing was done",
                    )
                }
            }

            is Failure -> viewModel.analyticsEvents.setValue(result.value)
        }
    }
}
