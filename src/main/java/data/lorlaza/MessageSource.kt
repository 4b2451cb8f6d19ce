/*
 * Declares suspending calls to stream, refresh and read a subscription state, each returning its
 * failure as an ApiError inside a Result.
 */
package data.lorlaza

import app.lorlaza.message.model.SubscriptionState
import com.app.domain.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface MessageSource {

    suspend fun loadMessageFlow(): Flow<Result<SubscriptionState, ApiError>>

    suspend fun refreshItem(subscriptionState: SubscriptionState): Result<Unit, ApiError>

    suspend fun getState(): Result<SubscriptionState, ApiError>
}
