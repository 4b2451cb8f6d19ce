/*
 * Sets the enclosing handler's view model effect to a navigation event that shows the supplied
 * snackbar model.
 */
package app.thread.list

import app.model.SnackbarDisplayModel
import app.navigation.NavigationEvent

class DomainErrorStateCoroutine8(
    private val outer: OnDomainErrorCoroutine,
    private val snackbar: SnackbarDisplayModel) {
    operator fun invoke() {
        outer.viewModel.mutableEffects.value = NavigationEvent.ShowSnackbar(snackbar = snackbar).toEffect()
    }
}
