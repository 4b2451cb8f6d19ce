/*
 * Wraps the local payload store's calls in Result values for the analytics report layer.
 */
package app.data.analyticseventreport

import analytics.report.NotificationPayloadRepository
import app.result.Failure
import app.result.Result
import app.result.Success

class NotificationPayloadRepositoryImpl(
    private val notificationPayloadLocalDataStore: NotificationPayloadLocalDataStore,
) : NotificationPayloadRepository {

    /**
     * Returns Success once the delete call returns, because the delete runs inside also before the
     * value is handed back; the delete has no result to check.
     */
    override suspend fun deletePayload(notificationId: String): Result<Unit, Unit> =
        Success(Unit).also { notificationPayloadLocalDataStore.deletePayload(notificationId) }

    /**
     * A found payload comes back as Success with the payload string, and a null lookup becomes
     * Failure(Unit).
     */
    override suspend fun getPayloadId(notificationId: String): Result<String, Unit> =
        notificationPayloadLocalDataStore
            .getPayload(notificationId)
            ?.let { Success(it) }
            ?: Failure(Unit)
}
