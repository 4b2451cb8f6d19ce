package app.lorlaza.subscription.usecase

import app.lorlaza.LorlazaRepository
import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult
import app.lorlaza.message.model.SubscriptionState
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

internal class ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl(
    private val lorlazaRepository: LorlazaRepository,
) : ChangeLorlazaNotificationsSubscriptionStateUseCase {

    override suspend fun invoke(params: Unit): Result<LorlazaNotificationsSubscriptionStateChangeResult, ApiError> {
        // If reading the current state fails, that error is returned and the subscription is left
        // unchanged.
        return when (val result = lorlazaRepository.getSubscriptionState()) {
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
        return when (subscriptionState) {
            SubscriptionState.SUBSCRIBED -> {
                // The unsubscribed result is fetched only after unsubscribing succeeds. An
                // unsubscribe error is returned as is.
                when (val result = lorlazaRepository.unsubscribe()) {
                    is Success -> lorlazaRepository.getUnsubscribedResult()
                    is Failure -> result
                }
            }

            // Onboarding subscribes just like unsubscribed, and subscribe() supplies the result
            // directly.
            SubscriptionState.ONBOARDING,
            SubscriptionState.UNSUBSCRIBED -> {
                lorlazaRepository.subscribe()
            }
        }
    }
}
