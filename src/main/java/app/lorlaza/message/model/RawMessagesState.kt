/*
 * Mirrors the mapped messages state before content conversion. It is either a loading event or a
 * result holding a paging factory of raw messages.
 */
package app.lorlaza.message.model

import androidx.paging.DataSource
import app.error2.ApiError
import app.result.Result

sealed class RawMessagesState {

    data class MessageLoadingEvent(
        val messageLoadingEvent: app.lorlaza.message.model.MessageLoadingEvent,
    ) : RawMessagesState()

    data class RawMessagesSourceResult(
        val messageResult: Result<DataSource.Factory<Int, RawMessage>, ApiError>,
    ) : RawMessagesState()

    /** The names that the lorlaza repository and its page listener give the two states. */
    companion object {
        /**
         * Both helpers widen the return type to RawMessagesState, so callers get the sealed parent
         * rather than the concrete subclass.
         */
        fun RawSourceResult(messageResult: Result<DataSource.Factory<Int, RawMessage>, ApiError>): RawMessagesState =
            RawMessagesSourceResult(messageResult)

        fun RawLoadingEventState(event: app.lorlaza.message.model.MessageLoadingEvent): RawMessagesState =
            MessageLoadingEvent(event)
    }
}
