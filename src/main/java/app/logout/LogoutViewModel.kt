/*
 * Drives a logout screen. performLogout first publishes a loading state, then runs the LogOutStep
 * inside launchIdling and branches on its result and on the email field. Lasting screen content
 * goes through the MutableLiveData state. One-off navigation goes through the SingleLiveEvent,
 * either directly or from button callbacks built into the error states. Because email is read only
 * after a successful logout, callers must set it before that result arrives for it to take effect.
 */
package app.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.adapter.model.EmptyState
import identification.LogOutStep
import app.livedata.SingleLiveEvent
import app.model.MenuItem
import app.model.StringLiteral
import app.model.StringResource
import app.resource.StringResources
import app.result.Failure
import app.result.Success
import app.viewmodel.base.IdlingViewModel

class LogoutViewModel(private val logOut: LogOutStep) : IdlingViewModel() {

    /**
     * A null or empty value makes a successful logout leave the screen. Any other value is shown
     * as the subtitle of the logged-out screen.
     */
    var email: String? = null

    private val _state = MutableLiveData<EmptyState>()
    val state: LiveData<EmptyState> = _state

    private val _eventsLiveData = SingleLiveEvent<LogoutEvent>()
    val eventsLiveData: LiveData<LogoutEvent> = _eventsLiveData

    fun performLogout() {
        _state.value = EmptyState.LoadingState
        launchIdling {
            when (val result = logOut(Unit)) {
                is Success -> {
                    // Copying the mutable property into a local val lets isNullOrEmpty smart-cast
                    // it to a non-null String for the subtitle in the else branch.
                    val e = email

                    if (e.isNullOrEmpty()) {
                        // If no email is saved we can leave the screen without
                        // displaying anything
                        _eventsLiveData.setValue(LogoutEvent.LeaveScreen(shouldReportSuccess = true))
                    } else {
                        _state.value = EmptyState.ErrorState(
                            title = StringResource(StringResources.empty_title_logged_out),
                            subtitle = StringLiteral(e),
                            button = MenuItem.Regular(
                                StringResource(StringResources.empty_button_go_back),
                                onClicked = { _eventsLiveData.setValue(LogoutEvent.GoBack) })
                        )
                    }
                }
                is Failure -> {
                    // The retry button calls performLogout again, which resets the state to
                    // loading before repeating the whole flow.
                    _state.value = EmptyState.ErrorState(
                        subtitle = StringResource(StringResources.empty_description_unknown_error),
                        button = MenuItem.Regular(
                            StringResource(StringResources.empty_button_retry),
                            onClicked = { performLogout() }
                        )
                    )
                }
            }
        }
    }

    /**
     * This code creates LeaveScreen only with shouldReportSuccess set to true. GoBack is sent only
     * from the logged-out screen's button.
     */
    sealed class LogoutEvent {
        data class LeaveScreen(val shouldReportSuccess: Boolean) : LogoutEvent()
        object GoBack : LogoutEvent()
    }
}
