/*
 * A RichTextSpan that marks a URL over the text positions start to end.
 */
package app.domain.model

data class UrlSpanInfo(
  val url: String,
  val start: Int,
  val end: Int
) : RichTextSpan()
