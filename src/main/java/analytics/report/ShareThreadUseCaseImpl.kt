/*
 * Forwards a thread share to the analytics repository, passing every parameter through unchanged.
 */
package analytics.report

import app.result.Failure
import app.result.Result
import app.result.Success

class ShareThreadUseCaseImpl(
    private val analyticsEventReportRepository: AnalyticsEventReportRepository
) : ShareThreadUseCase {

    override suspend fun invoke(params: ShareThreadParams): Result<Unit, Unit> {
        val shareThreadResult = analyticsEventReportRepository.shareThread(
            ocularContext = params.ocularContext,
            eventDateInMilliseconds = params.eventDateInMilliseconds,
            threadId = params.threadId,
            packageName = params.packageName
        )

        // Only whether the call succeeded is kept, and the result is rebuilt as Success(Unit) or
        // Failure(Unit).
        return if (shareThreadResult is Success) Success(Unit) else Failure(Unit)
    }
}
