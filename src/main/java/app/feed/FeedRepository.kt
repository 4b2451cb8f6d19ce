/*
 * Declares the feed data contract: loading a feed page, reading, watching and changing the
 * notifications subscription state, and streaming raw messages in a given sort order. The one-shot
 * calls each return a Result that carries an ApiError on failure. Of the two streaming calls, only
 * the subscription-state flow wraps its items in Result.
 */
package app.feed

import app.lorlaza.message.model.RawMessagesState
import app.lorlaza.message.model.SubscriptionState
import app.lorlaza.message.model.LorlazaNotificationsSubscriptionStateChangeResult as SubscriptionStateChangeResult
import app.error2.ApiError
import app.error2.SortOrder
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface FeedRepository {
    suspend fun loadFeedPage(): Result<Unit, ApiError>
    /**
     * Streams the subscription state over time, while getNotificationsSubscriptionState reads it
     * once.
     */
    suspend fun listenToNotificationsSubscriptionState(): Flow<Result<SubscriptionState, ApiError>>
    suspend fun subscribeToNotifications(): Result<SubscriptionStateChangeResult, ApiError>
    suspend fun unsubscribeFromNotifications(): Result<SubscriptionStateChangeResult, ApiError>
    /**
     * Unlike listenToNotificationsSubscriptionState, items carry no Result wrapper.
     */
    suspend fun getMessages(settings: SortOrder): Flow<RawMessagesState>
    /**
     * One-shot read of the same state that listenToNotificationsSubscriptionState streams.
     */
    suspend fun getNotificationsSubscriptionState(): Result<SubscriptionState, ApiError>
}
