/*
 * Wire model for a vote response whose JSON object holds one required thread entry.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadVoteApiRepresentation(
    @Json(name = "thread") val thread: ThreadApiRepresentation
)
