package app.feed

import app.lorlaza.message.mapper.MessageMapper
import app.lorlaza.message.model.RawMessagesState
import app.lorlaza.message.model.SubscriptionState
import app.lorlaza.message.model.SubscriptionStateChangeResult
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface FeedRepository {
    suspend fun loadFeedPage(): Result<Unit, ApiError>
    /**
     * Emits a Result per item, so failures arrive inside the stream.
     */
    suspend fun loadFeedStream(): Flow<Result<SubscriptionState, ApiError>>
    suspend fun loadCards(): Result<SubscriptionStateChangeResult, ApiError>
    suspend fun loadFeedHeader(): Result<SubscriptionStateChangeResult, ApiError>
    /**
     * Unlike loadFeedStream, items carry no Result wrapper.
     */
    suspend fun loadFilteredFeed(mapper: MessageMapper): Flow<RawMessagesState>
    /**
     * Returns one SubscriptionState, not a stream.
     */
    suspend fun loadFeedCount(): Result<SubscriptionState, ApiError>
}
