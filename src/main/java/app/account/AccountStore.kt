/*
 * Reads a saved access token and its secret from private "account_preferences" storage and serves
 * them through the Repository load contract. Load never reports a failure.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import app.error.Repository
import app.error2.ApiError
import app.identification.UserAccessToken
import app.result.Result
import app.result.Success

class AccountStore(
    context: Context
) : Repository {
    /**
     * The preferences file is opened once at construction in MODE_PRIVATE mode, but load reads
     * both keys again on every call.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE)

    override fun load(): Result<UserAccessToken?, ApiError> {
        val accessToken = preferences.getString(
            "access_token",
            null
        )
        val accessTokenSecret = preferences.getString(
            "access_token_secret",
            null
        )
        // Both strings must be non-null and non-empty. If either is absent or empty, for example a
        // token with an empty secret, the result is Success(null), not a partial UserAccessToken.
        return if (!accessToken.isNullOrEmpty() && !accessTokenSecret.isNullOrEmpty()) {
            Success(
                UserAccessToken(
                    token = accessToken,
                    tokenSecret = accessTokenSecret
                )
            )
        } else {
            Success(null)
        }
    }
}
