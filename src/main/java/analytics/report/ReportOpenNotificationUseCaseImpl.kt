/*
 * Reports a notification press in three ordered steps. It resolves the stored payload id, sends
 * the press event under that id, and deletes the stored payload only after the send succeeds.
 */
package analytics.report

import app.result.Failure
import app.result.Result
import app.result.Success

class ReportOpenNotificationUseCaseImpl(
    private val notificationPayloadRepository: NotificationPayloadRepository,
    private val analyticsEventReportRepository: AnalyticsEventReportRepository
) : ReportOpenNotificationUseCase {

    override suspend fun invoke(params: SendPressedNotificationParams): Result<Unit, Unit> {
        val getPayloadIdResult = notificationPayloadRepository.getPayloadId(params.notificationId)
        if (getPayloadIdResult is Success) {
            val sendPressedNotificationResult = analyticsEventReportRepository.sendPressedNotification(
                notificationId = getPayloadIdResult.value,
                eventDateInMillisecond = params.eventDateInMillisecond
            )
            if (sendPressedNotificationResult is Success) {
                notificationPayloadRepository.deletePayload(params.notificationId)
            }
            // The send's result is returned as it is, and the delete's outcome does not change it.
            return sendPressedNotificationResult
        }
        // Without a payload id, nothing is sent or deleted.
        return Failure(Unit)
    }
}
