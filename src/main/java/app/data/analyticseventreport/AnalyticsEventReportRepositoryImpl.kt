/*
 * Sends share, visit and pressed-notification analytics events through
 * AnalyticsEventRemoteDataStore, with one remote call per method. Each method converts its
 * millisecond date to whole seconds before the call. It then maps the store's result to
 * Success(Unit) or Failure(Unit), so callers never see the error detail.
 */
package app.data.analyticseventreport

import analytics.report.AnalyticsEventReportRepository
import app.result.Failure
import app.result.Result
import app.result.Success
import java.util.concurrent.TimeUnit

/**
 * Hides ApiError: every remote failure becomes Failure(Unit).
 */
class AnalyticsEventReportRepositoryImpl(
    private val analyticsEventReportRemoteDataStore: AnalyticsEventRemoteDataStore,
) : AnalyticsEventReportRepository {

    /**
     * Integer division turns the date into whole seconds, e.g. 1234567 becomes 1234, dropping the
     * remainder.
     */
    override suspend fun shareThread(
        ocularContext: String,
        eventDateInMilliseconds: Long,
        threadId: Long,
        packageName: String?,
    ): Result<Unit, Unit> =
        when (analyticsEventReportRemoteDataStore.saveShareThread(
            ocularContext = ocularContext,
            time = eventDateInMilliseconds.div(TimeUnit.SECONDS.toMillis(1)),
            threadId = threadId,
            applicationId = packageName,
        )) {
            is Success -> Success(Unit)
            else -> Failure(Unit)
        }

    /**
     * Uses the same seconds conversion as shareThread, so 1999 ms becomes 1. No application id is
     * sent, and any result that is not Success becomes Failure(Unit), whatever its error.
     */
    override suspend fun visitThread(
        ocularContext: String,
        eventDateInMilliseconds: Long,
        threadId: Long,
    ): Result<Unit, Unit> =
        when (analyticsEventReportRemoteDataStore.saveVisitThread(
            ocularContext = ocularContext,
            time = eventDateInMilliseconds.div(TimeUnit.SECONDS.toMillis(1)),
            threadId = threadId,
        )) {
            is Success -> Success(Unit)
            else -> Failure(Unit)
        }

    /**
     * The notification id is forwarded as the push payload. Unlike the other two methods, the
     * result is matched on Success and Failure explicitly instead of through an else branch.
     */
    override suspend fun sendPressedNotification(
        notificationId: String,
        eventDateInMillisecond: Long,
    ): Result<Unit, Unit> =
        when (analyticsEventReportRemoteDataStore.savePressedNotification(
            pushPayload = notificationId,
            time = eventDateInMillisecond.div(TimeUnit.SECONDS.toMillis(1)),
        )) {
            is Success -> Success(Unit)
            is Failure -> Failure(Unit)
        }
}
