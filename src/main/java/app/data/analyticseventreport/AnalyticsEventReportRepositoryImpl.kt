package app.data.analyticseventreport

import app.domain.analytics.AnalyticsEventReportRepository
import app.result.Failure
import app.result.Result
import app.result.Success
import java.util.concurrent.TimeUnit

/**
 * Hides ApiError: every remote failure becomes Failure(Unit), and timeZoneOffset is passed on
 * unchanged.
 */
class AnalyticsEventReportRepositoryImpl(
    private val analyticsEventReportRemoteDataStore: AnalyticsEventRemoteDataStore,
) : AnalyticsEventReportRepository {

    /**
     * Integer division turns occurredAt into whole units of 1000, e.g. 1234567 becomes 1234,
     * dropping the remainder.
     */
    override suspend fun saveShareThread(
        remoteId: String,
        occurredAt: Long,
        timeZoneOffset: Long,
        channel: String,
    ): Result<Unit, Unit> =
        when (analyticsEventReportRemoteDataStore.saveShareThread(
            remoteId = remoteId,
            timestamp = occurredAt.div(TimeUnit.SECONDS.toMillis(1)),
            timezone = timeZoneOffset,
            channel = channel,
        )) {
            is Success -> Success(Unit)
            else -> Failure(Unit)
        }

    override suspend fun saveVisitThread(
        remoteId: String,
        occurredAt: Long,
        timeZoneOffset: Long,
    ): Result<Unit, Unit> =
        when (analyticsEventReportRemoteDataStore.saveVisitThread(
            remoteId = remoteId,
            timestamp = occurredAt.div(TimeUnit.SECONDS.toMillis(1)),
            timezone = timeZoneOffset,
        )) {
            is Success -> Success(Unit)
            else -> Failure(Unit)
        }

    /**
     * Failure is matched explicitly instead of else, so this compiles only while Result has just
     * these two subtypes.
     */
    override suspend fun savePressedNotification(
        notificationId: String,
        occurredAt: Long,
    ): Result<Unit, Unit> =
        when (analyticsEventReportRemoteDataStore.savePressedNotification(
            notificationId = notificationId,
            timestamp = occurredAt.div(TimeUnit.SECONDS.toMillis(1)),
        )) {
            is Success -> Success(Unit)
            is Failure -> Failure(Unit)
        }
}
