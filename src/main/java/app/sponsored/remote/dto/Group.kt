/*
 * Carries a group's fields as plain values: optional URLs and descriptions, section and
 * thread-type flags, activity counts, display order and a sync timestamp in milliseconds.
 */
package app.sponsored.remote.dto

/**
 * The flag property defaults to 0 when a caller omits it; every other property must be passed.
 */
data class Group(
    val id: Long,
    val name: String,
    val pepperUrl: String?,
    val description: String?,
    val singleLineDescription: String?,
    val heroBannerSmartphoneUrl: String?,
    val heroBannerTabletUrl: String?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val isDefault: Boolean,
    val sectionDeals: Boolean,
    val sectionDiscussions: Boolean,
    val threadTypeDeal: Boolean,
    val threadTypeDealVoucher: Boolean,
    val threadTypeDiscussionFeedback: Boolean,
    val threadTypeVoucher: Boolean,
    val activeDealCount: Int,
    val activeVoucherCount: Int,
    val commentCount: Int,
    val threadCount: Int,
    val displayOrder: Long,
    val flag: Int = 0,
    val syncDateInMilliseconds: Long
)
