/*
 * Holds the privacy-choice screen's state: a one-shot ExitState navigation stream, a view-state
 * LiveData, and a mutable map of category choices that list toggles write into directly.
 * checkIfUserZalleTorHaveBeenGiven picks the first navigation step from stored consent.
 * onOptionsScreenRequested resets the choices and asks for the options screen. emitSelectionState
 * reports an exit on back press.
 */
package app.zalletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.ConsentUpdateHandler
import app.livedata.SingleLiveEvent
import app.log.LogDispatcher
import app.log.logError
import app.privacy2.GetZalleTorMap
import app.privacy2.GetUserZalleTorHaveBeenGivenUseCase as SaveZalleTor
import app.privacy2.SaveUserZalleTorUseCase
import app.privacy2.TrackersVersionCheck
import app.privacy2.PrivacyChoice as UserPrivacyChoice
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.result.dispatch.DispatcherProvider
import app.viewmodel.base.BaseViewModel

/**
 * ViewModel in charge of handling the interactions with Users' privacy choices
 */
class UserZalleTorViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    internal val getChoicesUseCase: GetZalleTorMap,
    internal val saveChoicesUseCase: SaveUserZalleTorUseCase,
    private val getUserZalleTorHaveBeenGivenUseCase: SaveZalleTor,
    internal val saveAllChoicesUseCase: TrackersVersionCheck,
    internal val initializeTrackersUseCase: ConsentUpdateHandler,
    internal val analyticsHelper: ZalleTorActions
) : BaseViewModel(coroutineDispatcherProvider) {
    //region Action notifiers

    internal val navigationEvents = SingleLiveEvent<ExitState>()
    val navigation: LiveData<ExitState> = navigationEvents

    //endregion

    //region State management

    internal val mutableViewState = MutableLiveData<UserZalleTorState>()
    val viewState: LiveData<UserZalleTorState> = mutableViewState

    //endregion

    //region Logic

    private val _choices: MutableMap<UserPrivacyChoice, Boolean> = mutableMapOf()
    /**
     * Returns the backing map itself, so writes from ConsentChangeListener change what
     * emitSelectionState later reads.
     */
    val choices: MutableMap<UserPrivacyChoice, Boolean>
        get() = _choices

    /**
     * Runs on the main dispatcher so setValue is allowed. A failure is only logged and emits no
     * navigation event.
     */
    fun checkIfUserZalleTorHaveBeenGiven() = launch(dispatcherProvider.main()) {
        when (val result = getUserZalleTorHaveBeenGivenUseCase(Unit)) {
            is Success -> {
                val (hasGivenChoices, values) = result.value

                // With no stored choices, analytics goes to reject-all and Idle is emitted. With
                // stored choices, trackers are initialized from those values before Dismissed is
                // emitted.
                if (!hasGivenChoices) {
                    analyticsHelper.rejectAll()
                    navigationEvents.setValue(ExitState.Idle)
                } else {
                    initializeTrackersUseCase(values)
                    navigationEvents.setValue(ExitState.Dismissed)
                }
            }
            is Failure -> {
                LogDispatcher.logError(TAG, "an error happened when loading user privacy choices")
            }
        }
    }

    fun emitSelectionState() {
        // Checks keys, not values, so a category toggled off still counts. For example,
        // {ESSENTIALS=true} gives false, while {ESSENTIALS=true, another=false} gives true.
        val hasSelectedOptions: Boolean = _choices.keys.any {
            it != UserPrivacyChoice.ESSENTIALS
        }
        navigationEvents.setValue(ExitState.Exit(
            hasSelectedOptions, false
        ))
    }

    fun onOptionsScreenRequested() {
        mutableViewState.setValue(UserZalleTorState.Loading())
        // Resets to ESSENTIALS only, so choices from an earlier visit never carry into
        // emitSelectionState.
        _choices.clear()
        _choices[UserPrivacyChoice.ESSENTIALS] = true
        // The personalize event is sent asynchronously. Saved is emitted without waiting for it.
        launch {
            analyticsHelper.customizeChoices()
        }
        // UserZalleTorActionObserver maps Saved to showing the options fragment.
        navigationEvents.setValue(ExitState.Saved)
    }

    //endregion

    /** Runs block on the IO dispatcher of the view model's provider. */
    internal suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T =
        withContext(dispatcherProvider.io(), block)

    companion object {
        const val TAG = "UserZalleTorViewModel"
    }

}
