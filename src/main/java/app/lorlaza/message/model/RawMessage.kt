package app.lorlaza.message.model

/**
 * Message whose content is still raw text.
 */
data class RawMessage internal constructor(
    val id: String,
    val displayDateMillis: Long,
    val content: String,
)
