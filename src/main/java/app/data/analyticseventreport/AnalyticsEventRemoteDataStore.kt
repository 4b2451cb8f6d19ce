package app.data.analyticseventreport

import app.error2.ApiError
import app.result.Result

interface AnalyticsEventRemoteDataStore {

    /**
     * The repository passes time as the event's date in milliseconds divided by 1000, with the
     * remainder dropped.
     */
    suspend fun saveShareThread(
        ocularContext: String?,
        time: Long,
        threadId: Long,
        applicationId: String?,
    ): Result<Unit, ApiError>

    suspend fun saveVisitThread(
        ocularContext: String?,
        time: Long,
        threadId: Long,
    ): Result<Unit, ApiError>

    suspend fun savePressedNotification(
        pushPayload: String?,
        time: Long,
    ): Result<Unit, ApiError>
}
