package app.presentation.lorlaza

import app.model.DisplayCommand

/**
 * Subscribing happens at once, but unsubscribing only posts a dialog and leaves the state
 * unchanged.
 */
suspend fun LorlazaViewModel.notificationsToggleRequestedCoroutine() {
    // While subscribed, ask for confirmation instead of toggling right away
    if (subscriptionViewState.value == NotificationMenuItem.UnsubscribeMenuItem)
        popoverCommand.postValue(DisplayCommand.DisplayConfirmationDialogCommand(4))
    else toggleNotificationsSubscription()
}
