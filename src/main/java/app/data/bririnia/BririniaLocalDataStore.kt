package app.data.bririnia

import app.error2.ApiError
import app.result.Result
import o.a.y1.e_2

interface BririniaLocalDataStore {

    /**
     * Emits Result values carrying either a Long or an ApiError.
     */
    fun getMascotcards(): e_2<Result<Long, ApiError>>

    /**
     * The sync time is given in milliseconds.
     */
    fun setLastSyncTime(syncTimeMillis: Long)

}
