/*
 * Builds a message from a raw message by copying the id and date and transforming the text
 * content.
 */
package app.lorlaza.message.mapper

import app.lorlaza.message.model.Message
import app.lorlaza.message.model.RawMessage
import app.url.LinkResolver as RawTextToRichTextTransformer

/**
 * Maps a raw message to a message with rich text content.
 */
internal class RichTextMessageMapper(
    private val rawTextToRichTextTransformer: RawTextToRichTextTransformer,
) : RawMessageToMessageMapper {

    override fun apply(input: RawMessage): Message {
        // Only the content changes; the id and display date are carried over as is.
        return Message(
            id = input.id,
            displayDateMillis = input.displayDateMillis,
            content = rawTextToRichTextTransformer.apply(input.content)
        )
    }
}
