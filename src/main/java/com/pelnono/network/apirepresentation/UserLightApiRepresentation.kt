/*
 * Holds a compact user record as Moshi parses it from JSON, before toData turns it into the app's
 * UserLight model.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects payloads that lack userId, username, joined or status, because
 * those properties are non-null.
 */
@JsonClass(generateAdapter = true)
data class UserLightApiRepresentation(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "username") val username: String,
    @Json(name = "followable") val followable: Boolean?,
    @Json(name = "icon_detail_url") val iconDetailUrl: String?,
    @Json(name = "icon_list_url") val iconListUrl: String?,
    @Json(name = "joined") val joined: Long,
    @Json(name = "status") val status: String,
    @Json(name = "title") val title: String?,
    @Json(name = "user_type_icon_url") val userTypeIconUrl: String?
)
