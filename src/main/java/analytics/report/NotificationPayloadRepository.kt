/*
 * Looks up and deletes stored payload ids keyed by notification id, and both calls suspend.
 */
package analytics.report

import app.result.Result

interface NotificationPayloadRepository {

    /**
     * Delete payload
     */
    suspend fun deletePayload(notificationId: String): Result<Unit, Unit>

    /**
     * Get payload id
     */
    suspend fun getPayloadId(notificationId: String): Result<String, Unit>
}
