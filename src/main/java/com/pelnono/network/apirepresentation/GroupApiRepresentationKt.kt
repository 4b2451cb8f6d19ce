/*
 * Maps a parsed GroupApiRepresentation onto the Group DTO, replacing absent optional values with
 * fixed defaults and turning the section-name and thread-type lists into boolean flags.
 */
package com.pelnono.network.apirepresentation

import app.common.coroutine.CoroutineUtils
import app.sponsored.remote.dto.Group

/**
 * A null sections list sets both section flags to false, and names must match exactly. For
 * submittableThreadTypes = [2, 3], threadTypeDeal is false, while threadTypeVoucher,
 * threadTypeDealVoucher and threadTypeDiscussionFeedback are true. Missing counts become 0 and a
 * missing displayOrder becomes -1. flag and syncDateInMilliseconds are always 0.
 */
fun GroupApiRepresentation.toData(): Group =
    Group(
        id = this.id,
        name = this.name,
        pepperUrl = this.pepperUrl,
        description = this.headerDescription,
        singleLineDescription = CoroutineUtils.toDisplayText(this.headerDescription),
        heroBannerSmartphoneUrl = this.heroBannerSmartphoneUrl,
        heroBannerTabletUrl = this.heroBannerTabletUrl,
        iconDetailUrl = this.iconDetailUrl,
        iconListUrl = this.iconListUrl,
        isDefault = this.default,
        sectionDeals = this.sections?.contains("deals") ?: false,
        sectionDiscussions = this.sections?.contains("discussions") ?: false,
        threadTypeDeal = this.submittableThreadTypes.contains(1),
        threadTypeVoucher = this.submittableThreadTypes.contains(2),
        threadTypeDealVoucher = this.submittableThreadTypes.contains(1) || this.submittableThreadTypes.contains(
            2
        ),
        threadTypeDiscussionFeedback = this.submittableThreadTypes.contains(3) || this.submittableThreadTypes.contains(
            4
        ),
        activeDealCount = this.statistics.activeDealCount ?: 0,
        activeVoucherCount = this.statistics.activeVoucherCount ?: 0,
        commentCount = this.statistics.commentCount ?: 0,
        threadCount = this.statistics.threadCount ?: 0,
        displayOrder = this.displayOrder ?: -1,
        flag = 0,
        syncDateInMilliseconds = 0
    )
