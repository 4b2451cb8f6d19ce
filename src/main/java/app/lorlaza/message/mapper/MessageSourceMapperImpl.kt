/*
 * Converts each raw messages state into the matching messages state. Message content is converted
 * by the injected per-message mapper, and loading events pass through unchanged.
 */
package app.lorlaza.message.mapper

import app.lorlaza.message.model.MessagesState
import app.lorlaza.message.model.RawMessagesState
import app.result.Failure
import app.result.Success

internal class MessageSourceMapperImpl(
    private val rawMessageToMessageMapper: RawMessageToMessageMapper,
) : MessageSourceMapper {

    override fun apply(input: RawMessagesState): MessagesState {
        return when (input) {
            is RawMessagesState.RawMessagesSourceResult ->
                MessagesState.MessagesSourceResult(
                    when (val result = input.messageResult) {
                        is Success -> Success(result.value.map { rawMessageToMessageMapper.apply(it) })
                        is Failure -> Failure(result.value)
                    }
                )

            is RawMessagesState.MessageLoadingEvent ->
                MessagesState.MessageLoadingEvent(input.messageLoadingEvent)
        }
    }
}
