package app.lorlaza.subscription.usecase

import app.lorlaza.message.model.MessagesState
import kotlinx.coroutines.flow.Flow

/**
 * Provides the states of the lorlaza messages as a flow.
 */
interface SubscriptionStateChanger {

    /**
     * Returns a flow of message states. The params argument carries no data.
     */
    suspend operator fun invoke(
        params: Unit,
    ): Flow<MessagesState>
}
