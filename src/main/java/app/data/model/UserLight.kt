/*
 * Holds a smaller user record than User, in which followable is a non-null Boolean.
 */
package app.data.model

data class UserLight(
    val id: Long,
    val username: String,
    val title: String?,
    val followable: Boolean,
    val status: String,
    val iconListUrl: String?,
    val iconDetailUrl: String?,
    val joined: Long,
    val userTypeIconUrl: String?
)
