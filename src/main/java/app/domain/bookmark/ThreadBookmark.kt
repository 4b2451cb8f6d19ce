/*
 * Thread id plus the JsonPayload context passed to bookmark repository calls.
 */
package app.domain.bookmark

import app.domain.model.JsonPayload

data class ThreadBookmark(
  val ocularContext: JsonPayload,
  val threadId: Long
)
