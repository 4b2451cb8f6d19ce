/*
 * Reads the current notifications subscription state from the repository and then flips it. The
 * lookup must succeed first; if it fails, the call ends before any subscribe or unsubscribe
 * request is made. The result of the second repository call is returned directly as the use case
 * result.
 */
package app.lorlaza.subscription.usecase

import app.feed.FeedRepository as LorlazaRepository
import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult
import app.lorlaza.message.model.SubscriptionState
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

internal class ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl(
    private val lorlazaRepository: LorlazaRepository,
) : ChangeLorlazaNotificationsSubscriptionStateUseCase {

    /**
     * Example: a stored SUBSCRIBED state leads to one read followed by one unsubscribe call.
     */
    override suspend fun invoke(params: Unit): Result<LorlazaNotificationsSubscriptionStateChangeResult, ApiError> {
        return when (val result = lorlazaRepository.getNotificationsSubscriptionState()) {
            is Success -> toggleLorlazaNotificationsSubscriptionState(result.value)
            is Failure -> result
        }
    }

    /**
     * Unsubscribes when subscribed, otherwise subscribes.
     */
    private suspend fun toggleLorlazaNotificationsSubscriptionState(
        subscriptionState: SubscriptionState
    ): Result<LorlazaNotificationsSubscriptionStateChangeResult, ApiError> {
        // As an expression over the enum, this when must stay exhaustive, so a new subscription
        // state will not compile until it gets a branch.
        return when (subscriptionState) {
            SubscriptionState.SUBSCRIBED -> {
                // Unsubscribing supplies the unsubscribed result; an unsubscribe error is returned
                // as is.
                lorlazaRepository.unsubscribeFromNotifications()
            }

            // Onboarding subscribes just like unsubscribed, and subscribing supplies the result
            // directly.
            SubscriptionState.ONBOARDING,
            SubscriptionState.UNSUBSCRIBED -> {
                lorlazaRepository.subscribeToNotifications()
            }
        }
    }
}
