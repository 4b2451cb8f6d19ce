/*
 * Drives ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl against a hand-written
 * FeedRepository whose subscribe and unsubscribe calls overwrite a stored state. Starting from
 * ONBOARDING, three toggles must answer SUBSCRIBED, UNSUBSCRIBED and SUBSCRIBED, so each answer
 * follows from the state that the previous toggle stored. When reading the state fails with
 * Offline, the toggle must return that same failure and leave the stored state unchanged.
 */
package app.lorlaza.subscription.usecase

import app.error2.ApiError
import app.error2.SortOrder
import app.feed.FeedRepository
import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult
import app.lorlaza.message.model.SubscriptionState
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Subscribing to and unsubscribing from the alerts: the toggle turns the stored state over. */
class ChangeLorlazaSubscriptionTest {

    /** The alerts' subscription as the server keeps it. */
    private class Subscription(var state: Result<SubscriptionState, ApiError>) : FeedRepository {
        override suspend fun loadFeedPage(): Result<Unit, ApiError> = Success(Unit)
        override suspend fun listenToNotificationsSubscriptionState() = emptyFlow<Result<SubscriptionState, ApiError>>()
        /**
         * Throws, so any read of messages during a toggle fails the test.
         */
        override suspend fun getMessages(settings: SortOrder) = throw AssertionError("not read when toggling")
        override suspend fun getNotificationsSubscriptionState() = state
        override suspend fun subscribeToNotifications() = change(SubscriptionState.SUBSCRIBED)
        override suspend fun unsubscribeFromNotifications() = change(SubscriptionState.UNSUBSCRIBED)

        /**
         * Stores the new state as a Success so the next toggle reads it. The change result echoes
         * the state and uses the state's name as its last field.
         */
        private fun change(to: SubscriptionState): Result<LorlazaNotificationsSubscriptionStateChangeResult, ApiError> {
            state = Success(to)
            return Success(LorlazaNotificationsSubscriptionStateChangeResult(to, "Alerts", to.name))
        }
    }

    /**
     * runBlocking makes each toggle finish before the next starts, so the stored state is settled
     * between calls.
     */
    private fun toggle(subscription: Subscription) =
        runBlocking { ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl(subscription).invoke(Unit) }

    @Test
    fun theToggleSubscribesUnsubscribesAndKeepsAFailedRead() {
        // ONBOARDING is neither state that change stores, yet the first toggle must subscribe.
        val subscription = Subscription(Success(SubscriptionState.ONBOARDING))
        assertEquals(SubscriptionState.SUBSCRIBED, (toggle(subscription) as Success).value.subscriptionState)
        assertEquals(SubscriptionState.UNSUBSCRIBED, (toggle(subscription) as Success).value.subscriptionState)
        assertEquals(SubscriptionState.SUBSCRIBED, (toggle(subscription) as Success).value.subscriptionState)

        val offline = Subscription(Failure(ApiError.Offline))
        assertEquals(Failure(ApiError.Offline), toggle(offline))
        // state is still the Failure, which shows that neither subscribe nor unsubscribe was
        // called, since change would have replaced it with a Success.
        assertEquals(Failure(ApiError.Offline), offline.state)
    }
}
