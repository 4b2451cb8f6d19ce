/*
 * Forwards a thread visit to the analytics repository using the fields of VisitThreadParams.
 */
package analytics.report

import app.result.Failure
import app.result.Result
import app.result.Success

class VisitThreadUseCaseImpl(
    private val analyticsEventReportRepository: AnalyticsEventReportRepository
) : VisitThreadUseCase {

    override suspend fun invoke(params: VisitThreadParams): Result<Unit, Unit> {
        val shareThreadResult = analyticsEventReportRepository.visitThread(
            ocularContext = params.ocularContext,
            eventDateInMilliseconds = params.eventDateInMilliseconds,
            threadId = params.threadId
        )

        // shareThreadResult holds the visitThread outcome here, and only success or failure is
        // passed on, as Unit.
        return if (shareThreadResult is Success) Success(Unit) else Failure(Unit)
    }
}
