/*
 * Runs the subscription toggle as a suspend extension and ignores its result.
 */
package app.presentation.lorlaza

suspend fun LorlazaViewModel.toggleNotificationsSubscriptionCoroutine() {
    toggleNotificationsSubscription()
}
