package app.error

import app.identification.UserAccessToken
import app.error2.ApiError
import app.result.Result

/**
 * The result is either a Success holding a token or a Failure holding an ApiError.
 */
interface Repository {
    fun load(): Result<UserAccessToken?, ApiError>
}
