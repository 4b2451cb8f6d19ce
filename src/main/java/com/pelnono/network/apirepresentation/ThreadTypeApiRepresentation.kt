/*
 * Wire model for a thread type, carrying only its numeric id under the key type_id.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadTypeApiRepresentation(
  /** @see pepper.thread.ThreadType.id */
  @Json(name = "type_id") val id: Long
)
