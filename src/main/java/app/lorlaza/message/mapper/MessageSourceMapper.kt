/*
 * Contract for turning a raw messages state into a messages state.
 */
package app.lorlaza.message.mapper

import app.lorlaza.message.model.MessagesState
import app.lorlaza.message.model.RawMessagesState
import app.result.Mapper

interface MessageSourceMapper : Mapper<RawMessagesState, MessagesState>
