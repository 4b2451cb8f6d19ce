/*
 * Posts analytics parameters through the Retrofit service and turns the outcome into a Result that
 * carries no data. A non-successful HTTP response logs a warning, and an exception logs an error.
 * Both cases yield Failure, so callers only learn whether the report went through.
 */
package app.analytics2

import app.log.LogDispatcher
import app.log.logError
import app.log.logWarning
import app.remote.AnalyticsEventReportRetrofitService
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlin.coroutines.cancellation.CancellationException

class AnalyticsTransmitterImpl(
  private val retrofitService: AnalyticsEventReportRetrofitService
) : AnalyticsTransmitter {
  override suspend fun transmit(params: Map<String, String>): Result<Unit, Unit> {
    return try {
      val response = retrofitService.postEventReport(params)
      if (response.isSuccessful) {
        Success(Unit)
      } else {
        val failure = Failure(Unit)
        LogDispatcher.logWarning("AnalyticsTransmitter", "Analytics event transmission failed!")
        failure
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      val failure = Failure(Unit)
      LogDispatcher.logError("AnalyticsTransmitter", e)
      failure
    }
  }

  companion object
}
