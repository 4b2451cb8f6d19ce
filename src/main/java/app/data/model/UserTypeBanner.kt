/*
 * Immutable banner data: a caption, an icon URL and a display type string.
 */
package app.data.model

data class UserTypeBanner(
    val caption: String,
    val iconUrl: String,
    val displayType: String
)
