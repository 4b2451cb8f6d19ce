/*
 * Publishes a reload navigation effect through the enclosing handler's view model, replacing its
 * current effect.
 */
package app.thread.list

import app.navigation.NavigationEvent

class DomainErrorStateCoroutine6(
    private val outer: OnDomainErrorCoroutine) {
    operator fun invoke() {
        outer.viewModel.mutableEffects.value = NavigationEvent.Reload.toEffect()
    }
}
