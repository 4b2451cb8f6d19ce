package app.data.analyticseventreport

import app.data.ApiError
import app.result.Result

interface AnalyticsEventRemoteDataStore {

    /**
     * The repository passes timestamp as its occurredAt divided by 1000, with the remainder
     * dropped.
     */
    suspend fun saveShareThread(
        remoteId: String,
        timestamp: Long,
        timezone: Long,
        channel: String,
    ): Result<Unit, ApiError>

    suspend fun saveVisitThread(
        remoteId: String,
        timestamp: Long,
        timezone: Long,
    ): Result<Unit, ApiError>

    suspend fun savePressedNotification(
        notificationId: String,
        timestamp: Long,
    ): Result<Unit, ApiError>
}
