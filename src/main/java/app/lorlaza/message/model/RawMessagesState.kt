package app.lorlaza.message.model

import androidx.paging.DataSource
import app.error2.ApiError
import app.result.Result

/**
 * Mirrors MessagesState with raw text messages. MessageSourceMapper converts each case.
 */
sealed class RawMessagesState {

    data class MessageLoadingEvent(
        val messageLoadingEvent: app.lorlaza.message.model.MessageLoadingEvent,
    ) : RawMessagesState()

    data class RawMessagesSourceResult(
        val messageResult: Result<DataSource.Factory<Int, RawMessage>, ApiError>,
    ) : RawMessagesState()
}
