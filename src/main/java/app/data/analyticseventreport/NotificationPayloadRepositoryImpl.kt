package app.data.analyticseventreport

import app.domain.analytics.NotificationPayloadRepository
import app.result.Failure
import app.result.Result
import app.result.Success

class NotificationPayloadRepositoryImpl(
    private val notificationPayloadLocalDataStore: NotificationPayloadLocalDataStore,
) : NotificationPayloadRepository {

    /**
     * The delete runs inside also before returning, and the result is always Success, whatever the
     * store does.
     */
    override suspend fun deleteNotificationPayload(id: String): Success<Unit> =
        Success<Unit>(Unit).also { notificationPayloadLocalDataStore.deletePayload(id) }

    /**
     * A missing payload becomes Failure(Unit).
     */
    override suspend fun getNotificationPayload(id: String): Result<String, Unit> =
        notificationPayloadLocalDataStore
            .getPayload(id)
            ?.let { Success(it) }
            ?: Failure(Unit)
}
