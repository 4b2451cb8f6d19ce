/*
 * Replaces the view model's current effect with a logout navigation event holding the supplied
 * error text.
 */
package app.thread.list

import app.model.Text
import app.navigation.NavigationEvent

class DomainErrorStateCoroutine3(
    private val outer: OnDomainErrorCoroutine,
    private val errorMessage: Text) {
    operator fun invoke() {
        outer.viewModel.mutableEffects.value = NavigationEvent.Logout(error = errorMessage).toEffect()
    }
}
