/*
 * A smaller user record with id, display fields, follow state and a flag marking the current user.
 */
package app.domain.model

data class UserLight(
  val id: Long,
  val username: String,
  val title: String?,
  val followable: Boolean,
  val status: String,
  val iconListUrl: String?,
  val iconDetailUrl: String?,
  val joined: Long,
  val userTypeIconUrl: String?,
  val isCurrentUser: Boolean
)
