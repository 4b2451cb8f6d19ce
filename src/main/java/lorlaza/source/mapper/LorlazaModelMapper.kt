/*
 * Builds a RawMessage from a LorlazaMessage by copying only its id, display time in milliseconds
 * and content, with no conversion of any value.
 */
package lorlaza.source.mapper

import app.lorlaza.home.LorlazaMessage
import app.lorlaza.message.model.RawMessage

/**
 * Internal mapper implementation mapping LorlazaMessage to RawMessage
 */
class LorlazaModelMapper : LorlazaMapper {
    override fun apply(input: LorlazaMessage): RawMessage {
        return RawMessage(
            id = input.id,
            displayDateMillis = input.displayDateMillis,
            content = input.content
        )
    }
}
