/*
 * Contract for locally storing an OAuth token and its secret as strings.
 */
package app.teldelor.data

import com.app.domain.ApiError as DomainError
import app.result.Result

interface PostDevicePreferencesLocalStore {
    fun saveOAuthTokenSecret(oAuthTokenSecret: String): Result<Unit, DomainError>
    fun saveOAuthToken(oAuthToken: String): Result<Unit, DomainError>
}
