/*
 * Contract for sending string parameters as one analytics report, reporting success or failure.
 */
package app.analytics2

import app.result.Result

interface AnalyticsTransmitter {
  suspend fun transmit(params: Map<String, String>): Result<Unit, Unit>
}
