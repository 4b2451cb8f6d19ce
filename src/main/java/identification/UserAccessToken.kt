/*
 * Holds an access token together with its paired token secret.
 */
package identification

data class UserAccessToken (
    val token: String,
    val tokenSecret: String
)
