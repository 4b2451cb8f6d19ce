package app.lorlaza.message.model

/**
 * Result of changing the lorlaza notifications subscription state.
 */
data class LorlazaNotificationsSubscriptionStateChangeResult(
    val subscriptionState: SubscriptionState,
    val messageTitle: String,
    val message: String,
)
