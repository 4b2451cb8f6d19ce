package com.pelnono.network.apirepresentation

import app.common.coroutine.CoroutineUtils
import app.sponsored.remote.dto.Group2

/**
 * Null sections leave hasDeals and hasDiscussions false, and a match needs the exact string. Both
 * 3 and 4 set hasDiscussionThread, and a value outside 1 to 4 sets no flag.
 */
fun GroupApiRepresentation.toData(): Group2 =
    Group2(
        id = this.id,
        name = this.name,
        pepperUrl = this.pepperUrl,
        headerDescription = this.headerDescription,
        headerDescriptionFlow = CoroutineUtils.toDisplayText(this.headerDescription),
        heroBannerSmartphoneUrl = this.heroBannerSmartphoneUrl,
        heroBannerTabletUrl = this.heroBannerTabletUrl,
        iconDetailUrl = this.iconDetailUrl,
        iconListUrl = this.iconListUrl,
        isDefault = this.default,
        hasDeals = this.sections?.contains("deals") ?: false,
        hasDiscussions = this.sections?.contains("discussions") ?: false,
        hasDealThread = this.submittableThreadTypes.contains(1),
        hasVoucherThread = this.submittableThreadTypes.contains(2),
        hasDealOrVoucherThread = this.submittableThreadTypes.contains(1) || this.submittableThreadTypes.contains(
            2
        ),
        hasDiscussionThread = this.submittableThreadTypes.contains(3) || this.submittableThreadTypes.contains(
            4
        ),
        activeDealCount = this.statistics.activeDealCount ?: 0,
        activeVoucherCount = this.statistics.activeVoucherCount ?: 0,
        commentCount = this.statistics.commentCount ?: 0,
        threadCount = this.statistics.threadCount ?: 0,
        displayOrder = this.displayOrder ?: -1,
        status = 0,
        updatedAt = 0
    )
