package app.domain.model

/**
 * Equality covers the text and every span in spanInfo, in order.
 */
data class RichText (
    val text: String,
    val spanInfo: List<RichTextSpan>
) {
    /** The name that the lorlaza display mapper reads the spans by. */
    val spans: List<RichTextSpan> get() = spanInfo
}
