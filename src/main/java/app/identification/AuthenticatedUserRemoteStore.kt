/*
 * Contract for clearing the authenticated user's information on the remote side.
 */
package app.identification

import app.error2.ApiError
import app.result.Result

interface AuthenticatedUserRemoteStore {

    suspend fun deleteAuthenticatedUserInformation(): Result<Unit, ApiError>
}
