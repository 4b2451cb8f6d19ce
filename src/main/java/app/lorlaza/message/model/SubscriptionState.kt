package app.lorlaza.message.model

/**
 * Used to identify which subscription state the user is currently in.
 */
enum class SubscriptionState {
    /**
     * Toggling treats onboarding like unsubscribed, so both lead to subscribing.
     */
    ONBOARDING,
    SUBSCRIBED,
    UNSUBSCRIBED
}
