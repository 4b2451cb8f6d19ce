/*
 * Models what the messages source emits after mapping: either a loading event or a paged source
 * result that may fail with an API error.
 */
package app.lorlaza.message.model

import androidx.paging.DataSource
import app.error2.ApiError
import app.result.Result

sealed class MessagesState {

    data class MessageLoadingEvent internal constructor(
        val messageLoadingEvent: app.lorlaza.message.model.MessageLoadingEvent,
    ) : MessagesState()

    data class MessagesSourceResult internal constructor(
        val messageSourceResult: Result<DataSource.Factory<Int, Message>, ApiError>,
    ) : MessagesState()
}
