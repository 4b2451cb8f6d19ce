/*
 * Contract for looking up an event's stored data as string parameters.
 */
package app.analytics2

import app.result.Result

interface EventDataSource {
  suspend fun getEventData(eventName: String): Result<Map<String, String>, Unit>
}
