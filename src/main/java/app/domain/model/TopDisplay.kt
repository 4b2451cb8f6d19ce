/*
 * Holds a title and template, with an image URL that defaults to null.
 */
package app.domain.model

data class TopDisplay(
  val title: String,
  val imageUrl: String? = null,
  val template: String
)
