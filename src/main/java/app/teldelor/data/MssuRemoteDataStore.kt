/*
 * Contract for posting flow input remotely, giving back either the next event or an error carrying
 * a screen state.
 */
package app.teldelor.data

import app.error.ApiError
import app.teldelor.model.MssuDataInternalRepresentation
import app.teldelor.model.ScreenState
import app.auth.flow.MssuInputRepresentation
import app.result.Result

interface MssuRemoteDataStore {
    suspend fun post(input: MssuInputRepresentation): Result<MssuDataInternalRepresentation, out ApiError<out ScreenState>>
}
