package app.error

import app.identification.UserAccessToken
import app.failure.RepositoryFailure
import app.result.Result

/**
 * The result is either a Success holding a token or a Failure holding a RepositoryFailure.
 */
interface Repository {
    fun load(): Result<UserAccessToken, RepositoryFailure>
}
