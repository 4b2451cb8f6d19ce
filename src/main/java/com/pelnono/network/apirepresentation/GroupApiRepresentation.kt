/*
 * Declares the JSON shape of a group and its statistics, and Moshi generates the adapters from
 * these annotations. Each @Json name maps a snake_case key to a property.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A null JSON value for a non-nullable property, such as group_id or statistics, makes the
 * generated adapter fail rather than produce a group.
 */
@JsonClass(generateAdapter = true)
data class GroupApiRepresentation(
    @Json(name = "group_id")
    val id: Long,

    @Json(name = "name")
    val name: String,

    @Json(name = "default")
    val default: Boolean,

    @Json(name = "display_order")
    val displayOrder: Long?,

    @Json(name = "header_description")
    val headerDescription: String,

    @Json(name = "hero_banner_smartphone_url")
    val heroBannerSmartphoneUrl: String?,

    @Json(name = "hero_banner_tablet_url")
    val heroBannerTabletUrl: String?,

    @Json(name = "icon_detail_url")
    val iconDetailUrl: String?,

    @Json(name = "icon_list_url")
    val iconListUrl: String?,

    @Json(name = "pepper_url")
    val pepperUrl: String,

    @Json(name = "sections")
    val sections: List<String>?,

    @Json(name = "statistics")
    val statistics: StatisticsApiRepresentation,

    @Json(name = "submittable_thread_types")
    val submittableThreadTypes: List<Long>
) {
    /**
     * Every count is a nullable Int, so a null count parses instead of failing.
     */
    @JsonClass(generateAdapter = true)
    data class StatisticsApiRepresentation(
        @Json(name = "active_deal_count")
        val activeDealCount: Int?,

        @Json(name = "active_voucher_count")
        val activeVoucherCount: Int?,

        @Json(name = "comment_count")
        val commentCount: Int?,

        @Json(name = "thread_count")
        val threadCount: Int?
    )
}
