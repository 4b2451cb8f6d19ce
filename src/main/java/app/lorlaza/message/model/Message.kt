package app.lorlaza.message.model

import app.domain.model.RichText

/**
 * Message with rich text content, see [RawMessage].
 */
data class Message internal constructor(
    val id: String,
    val displayDateMillis: Long,
    val content: RichText,
) {
    /** The name that the display mapper reads the id by. */
    val messageId: String get() = id
}
