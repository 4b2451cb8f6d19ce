/*
 * Holds a banner caption, icon URL and display type, all required.
 */
package app.domain.model

data class UserTypeBanner(
  val caption: String,
  val iconUrl: String,
  val displayType: String
)
