/*
 * Carries a user's activity statistics as Moshi decodes them from JSON, with each snake_case key
 * bound to a Kotlin property.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is non-null, so the generated adapter fails if any key is absent or null.
 * totalDealComments is read from a camelCase key, unlike the rest.
 */
@JsonClass(generateAdapter = true)
data class UserStatisticsApiRepresentation(
    @Json(name = "average_deal_temp") val averageDealTemp: Double,
    @Json(name = "comments_on_discussions") val commentsOnDiscussions: Int,
    @Json(name = "comment_count") val commentCount: Int,
    @Json(name = "deal_count") val dealCount: Int,
    @Json(name = "follower_count") val followerCount: Int,
    @Json(name = "hottest_deal_temp") val hottestDealTemp: Int,
    @Json(name = "like_count") val likeCount: Int,
    @Json(name = "number_of_discussions") val numberOfDiscussions: Int,
    @Json(name = "percentage_of_hot_deals") val percentageOfHotDeals: Double,
    @Json(name = "totalDealComments") val totalDealComments: Int
)
