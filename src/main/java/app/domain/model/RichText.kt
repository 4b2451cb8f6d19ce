package app.domain.model

/**
 * Equality covers the text and every span in spanInfo, in order.
 */
data class RichText (
    val text: String,
    val spanInfo: List<RichTextSpan>
)
