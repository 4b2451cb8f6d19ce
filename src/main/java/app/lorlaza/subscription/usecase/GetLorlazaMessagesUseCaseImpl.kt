/*
 * Supplies the messages state as a flow: it reads the repository's messages in descending order
 * and maps each emission through the message source mapper.
 */
package app.lorlaza.subscription.usecase

import app.lorlaza.message.mapper.MessageSourceMapper
import app.lorlaza.message.model.MessagesState
import app.error2.SortOrder
import app.feed.FeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GetLorlazaMessagesUseCaseImpl(
    private val lorlazaRepository: FeedRepository,
    private val rawHomeDataToHomeDataMapper: MessageSourceMapper
) : SubscriptionStateChanger {

    override suspend fun invoke(params: Unit): Flow<MessagesState> {
        // withContext covers only building the flow; the map step runs in the collector's context
        // each time the flow is collected.
        return withContext(Dispatchers.Default) {
            lorlazaRepository.getMessages(SortOrder.DESCENDING)
                .map { rawHomeDataToHomeDataMapper.apply(it) }
        }
    }
}
