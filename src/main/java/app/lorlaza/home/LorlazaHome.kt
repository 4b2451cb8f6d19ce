/*
 * Holds the Lorlaza home screen's subscription state and its list of messages.
 */
package app.lorlaza.home

import app.lorlaza.message.model.SubscriptionState

data class LorlazaHome(
    val subscriptionStatus: SubscriptionState,
    val messages: List<LorlazaMessage>
)
