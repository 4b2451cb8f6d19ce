/*
 * Builds analytics parameters for an event name from a DAO record: the stored name goes under
 * "event", plus each top-level key of its JSON data.
 */
package app.analytics2

import app.data.dao.ThreadLookupDao
import app.result.Failure
import app.result.Result
import app.result.Success
import org.json.JSONObject

class EventDataSourceImpl(
  private val ocularOnClickEventDao: ThreadLookupDao
) : EventDataSource {
  override suspend fun getEventData(eventName: String): Result<Map<String, String>, Unit> {
    val onClickEvent = ocularOnClickEventDao.findThreadList(eventName)

    return if (onClickEvent != null) {
      val map = mutableMapOf<String, String>()
      map["event"] = onClickEvent.eventName

      // Every entry of the stored JSON event data becomes a parameter of its own
      val eventDataAsJson = JSONObject(onClickEvent.eventData)
      // A JSON key named "event" replaces the name set above, because it is written later.
      eventDataAsJson.keys().forEach { key ->
        val value = eventDataAsJson.getString(key)
        map[key] = value
      }

      Success(map)
    } else {
      // A missing record yields Failure, while malformed JSON throws from the JSONObject
      // constructor instead.
      Failure(Unit)
    }
  }

  companion object
}
