/*
 * Local store contract: a flow of Result<Long, ApiError> values, plus a setter for the last sync
 * time.
 */
package app.data.bririnia

import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface BririniaLocalDataStore {

    fun getMascotcards(): Flow<Result<Long, ApiError>>

    fun setLastSyncTime(syncTimeMillis: Long)

}
