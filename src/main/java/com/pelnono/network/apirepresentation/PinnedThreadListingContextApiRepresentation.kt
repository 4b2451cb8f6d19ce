/*
 * Data shapes for a JSON object holding a context_items list, where each item needs thread_id,
 * display_date, position and title, while list_utm may be null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedThreadListingContextApiRepresentation(
        @Json(name = "context_items") val contextItems: List<ContextItemApiRepresentation>
) {
    @JsonClass(generateAdapter = true)
    data class ContextItemApiRepresentation(
            @Json(name = "thread_id") val threadId: Long,
            @Json(name = "display_date") val displayDateInSeconds: Long,
            @Json(name = "position") val position: Int,
            @Json(name = "title") val title: String,
            @Json(name = "list_utm") val listUtm: String?
    )
}
