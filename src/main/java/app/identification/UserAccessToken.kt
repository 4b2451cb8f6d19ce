/*
 * Holds an access token together with its paired token secret.
 */
package app.identification

data class UserAccessToken(
    val token: String,
    val tokenSecret: String
)
