/*
 * Describes how a search result is displayed: a required title, an optional image URL, and two
 * enums that choose the layout template and the placeholder kind.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchDisplayApiRepresentation(
    @Json(name = "title")
    val title: String,
    @Json(name = "image_url")
    val imageUrl: String?,
    @Json(name = "template")
    val template: Template,
    @Json(name = "image_placeholder_type")
    val imagePlaceholderType: PlaceholderType,
) {

    @JsonClass(generateAdapter = false)
    enum class Template {
        @Json(name = "title-and-circle-image")
        TITLE_AND_CIRCLE_IMAGE,
        @Json(name = "title-and-squircle-image")
        TITLE_AND_SQUIRCLE_IMAGE,
    }

    @JsonClass(generateAdapter = false)
    enum class PlaceholderType {
        @Json(name = "user")
        USER,
        @Json(name = "merchant")
        MERCHANT,
        @Json(name = "thread_group")
        THREAD_GROUP,
    }
}
