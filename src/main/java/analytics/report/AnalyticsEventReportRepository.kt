/*
 * Declares suspend calls that report thread shares, thread visits and notification presses, each
 * with an event time in milliseconds. Results carry no payload, so callers only learn whether the
 * call was a Success or a Failure.
 */
package analytics.report

import app.result.Result

interface AnalyticsEventReportRepository {
    /**
     * Share thread
     */
    suspend fun shareThread(
        ocularContext: String,
        eventDateInMilliseconds: Long,
        threadId: Long,
        packageName: String?
    ): Result<Unit, Unit>

    /**
     * Visit thread
     */
    suspend fun visitThread(
        ocularContext: String,
        eventDateInMilliseconds: Long,
        threadId: Long
    ): Result<Unit, Unit>

    /**
     * Send pressed notification
     */
    suspend fun sendPressedNotification(
        notificationId: String,
        eventDateInMillisecond: Long
    ): Result<Unit, Unit>
}
