package app.zalletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.ConsentUpdateHandler
import app.livedata.SingleLiveEvent
import app.log.LogDispatcher
import app.log.logError
import app.privacy2.GetZalleTorMap
import app.privacy2.SaveZalleTor
import app.privacy2.SaveUserZalleTorUseCase
import app.privacy2.TrackersVersionCheck
import app.privacy2.UserPrivacyChoice
import app.result.Result
import app.result.dispatch.DispatcherProvider
import app.viewmodel.base.BaseViewModel

/**
 * ViewModel in charge of handling the interactions with Users' privacy choices
 */
class UserZalleTorViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    private val getUserZalleTorUseCase: GetZalleTorMap,
    private val saveUserZalleTorUseCase: SaveUserZalleTorUseCase,
    private val getUserZalleTorHaveBeenGivenUseCase: SaveZalleTor,
    private val saveAllUserZalleTorUseCase: TrackersVersionCheck,
    private val initializeTrackersUseCase: ConsentUpdateHandler,
    private val analyticsHelper: ZalleTorActions
) : BaseViewModel(coroutineDispatcherProvider) {
    //region Action notifiers

    private val _navigationEvents = SingleLiveEvent<ExitState>()
    val navigation: LiveData<ExitState> = _navigationEvents

    //endregion

    //region State management

    private val _viewState = MutableLiveData<UserZalleTorState>()
    val viewState: LiveData<UserZalleTorState> = _viewState

    //endregion

    //region Logic

    private val _choices: MutableMap<UserPrivacyChoice, Boolean> = mutableMapOf()
    /**
     * Exposes the backing map itself, so ConsentChangeListener writes change this view model's
     * state.
     */
    val choices: MutableMap<UserPrivacyChoice, Boolean>
        get() = _choices

    /**
     * Not given: reject all and emit Idle. Given: initialise trackers with the stored values and
     * emit Dismissed. On failure it only logs and emits no navigation event.
     */
    fun checkIfUserZalleTorHaveBeenGiven() = launch {
        when (val result = getUserZalleTorHaveBeenGivenUseCase(Unit)) {
            is Result.Success -> {
                val (hasGivenChoices, values) = result.value

                if (!hasGivenChoices) {
                    analyticsHelper.rejectAll()
                    _navigationEvents.value = ExitState.Idle
                } else {
                    initializeTrackersUseCase(
                        userZalleTor = values
                    )
                    _navigationEvents.value = ExitState.Dismissed
                }
            }
            is Result.Failure -> {
                LogDispatcher.logError(TAG, "an error happened when loading user privacy choices")
            }
        }
    }

    fun emitSelectionState() {
        // ESSENTIALS is always put in by the options request, so only other keys count. A key
        // counts even when its value is false.
        val hasSelectedOptions: Boolean = _choices.keys.any {
            it != UserPrivacyChoice.ESSENTIALS
        }
        _navigationEvents.value = ExitState.Exit(
            hasSelectedOptions, false
        )
    }

    fun onZalleTorOptionsScreenRequested() {
        // Order matters: Loading is set and choices reset to ESSENTIALS=true before Saved makes
        // the activity show the options fragment.
        _viewState.setValue(UserZalleTorState.Loading())
        _choices.clear()
        _choices[UserPrivacyChoice.ESSENTIALS] = true
        // acceptAll runs asynchronously. Saved is emitted without waiting for it.
        launch {
            analyticsHelper.acceptAll()
        }
        _navigationEvents.value = ExitState.Saved
    }

    //endregion

    companion object {
        private val TAG = "UserZalleTorViewModel"
    }

}
