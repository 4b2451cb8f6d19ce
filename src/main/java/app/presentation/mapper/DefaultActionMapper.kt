/*
 * Chooses which notification menu action to show for the current subscription state.
 */
package app.presentation.mapper

import app.lorlaza.message.model.SubscriptionState
import app.presentation.lorlaza.NotificationMenuItem

class DefaultActionMapper : ActionMapper {
    override fun apply(input: SubscriptionState): NotificationMenuItem {
        // The when is an expression, so it must cover every SubscriptionState. During onboarding
        // the menu item is hidden, and each other state offers the opposite action.
        return when (input) {
            SubscriptionState.ONBOARDING       -> NotificationMenuItem.HiddenMenuItem
            SubscriptionState.UNSUBSCRIBED -> NotificationMenuItem.SubscribeMenuItem
            SubscriptionState.SUBSCRIBED    -> NotificationMenuItem.UnsubscribeMenuItem
        }
    }
}
