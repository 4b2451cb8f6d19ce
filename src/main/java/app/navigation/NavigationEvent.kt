/*
 * Closed set of navigation requests a screen can emit. Two are stateless signals held as
 * singletons and four carry data, so a `when` over them can be exhaustive.
 */
package app.navigation

import com.pelnono.presentation.model.Destination
import app.model.PopoverDisplayModel
import app.model.SnackbarDisplayModel
import app.model.Text

sealed class NavigationEvent {
    object Reload : NavigationEvent()
    object Dismiss : NavigationEvent()

    data class Logout(val message: Text) : NavigationEvent()
    data class ShowSnackbar(val snackbar: SnackbarDisplayModel) : NavigationEvent()
    /**
     * popover is a mutable var that defaults to null, so this event can be created empty and
     * filled in later.
     */
    data class ShowPopover(var popover: PopoverDisplayModel? = null) : NavigationEvent()
    data class OpenDestination(
        val destination: Destination,
        val destinationSource: String,
        val screenName: String,
    ) : NavigationEvent()
}
