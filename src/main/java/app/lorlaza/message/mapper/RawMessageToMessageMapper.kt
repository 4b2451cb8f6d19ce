/*
 * Contract for converting one raw message into one message.
 */
package app.lorlaza.message.mapper

import app.lorlaza.message.model.Message
import app.lorlaza.message.model.RawMessage
import app.result.Mapper

interface RawMessageToMessageMapper : Mapper<RawMessage, Message>
