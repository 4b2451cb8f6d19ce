/*
 * Describes the JSON shape of a thread listing context: a sort direction string plus a list of
 * per-thread items, with snake_case JSON keys mapped to Kotlin properties through Moshi's @Json
 * names.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadListingContextApiRepresentation(

        @Json(name = "sort_direction")
        val sortDirection: String,
        @Json(name = "context_items")
        val contextItems: List<ContextItemApiRepresentation>
) {

    /**
     * Among the item's fields, only list_utm is nullable in Kotlin; every other field is declared
     * non-null.
     */
    @JsonClass(generateAdapter = true)
    data class ContextItemApiRepresentation(
            @Json(name = "thread_id")
            val threadId: Long,
            @Json(name = "display_date")
            val displayDateInSeconds: Long,
            @Json(name = "sort_value")
            val sortValue: String,
            @Json(name = "list_utm")
            val listUtm: String?
    )
}
