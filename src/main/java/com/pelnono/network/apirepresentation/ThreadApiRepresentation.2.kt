package com.pelnono.network.apirepresentation

import app.common.coroutine.CoroutineUtils
import app.log.LogDispatcher
import app.sponsored.remote.dto.PepperThread
import app.sponsored.remote.dto.SortedThreadItem
import app.sponsored.remote.dto.ThreadHeaderItem
import java.util.concurrent.TimeUnit
import pepper.thread.ThreadTemperature
import pepper.thread.ThreadType

/**
 * A non-empty list passes only if every thread is valid and useful is non-null and accepts this
 * list, so a null useful rejects any non-empty list. An empty list always passes.
 */
internal fun List<ThreadApiRepresentation>.isValid(useful: ThreadAdditionalDataApiRepresentation?): Boolean {
    val isListEmpty = isEmpty()
    val allAreValid = isEmpty() || all { it.isValid() }
    val isUsefulEmpty = useful != null && useful.isValid(this)
    return isListEmpty || (allAreValid && isUsefulEmpty)
}

/**
 * Same rule as isValid, but the check goes to the pinned listing's context items. A null anywhere
 * on that chain rejects a non-empty list.
 */
internal fun List<ThreadApiRepresentation>.isValidPinnedList(useful: ThreadAdditionalDataApiRepresentation?): Boolean {
    val isListEmpty = isEmpty()
    val allAreValid = isEmpty() || all { it.isValid() }
    val isUsefulEmpty = useful?.pinnedThreadListingContext?.contextItems?.isPinnedThreadListContextItemValid(this) ?: false

    return isListEmpty || (allAreValid && isUsefulEmpty)
}

/**
 * Position is read as 1-based, so position 1 becomes rank 0. The display date goes from seconds to
 * millis, e.g. 1700 s becomes 1,700,000 ms.
 */
internal fun ThreadApiRepresentation.toData(contextItemApiRepresentation: PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation): ThreadHeaderItem =
        ThreadHeaderItem(
                thread = toData(),
                rank = contextItemApiRepresentation.position - 1,
                displayDateInMillis = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                headerTitle = contextItemApiRepresentation.title,
                listUtm = contextItemApiRepresentation.listUtm
        )

/**
 * Only the four listed type ids can pass; any other id is invalid even when type.isValid() holds.
 * A missing temperatureLevel is allowed, but one that is present must be a valid label.
 */
internal fun ThreadApiRepresentation.isValid(): Boolean =
        type.isValid() && when {
            // Deals need every field a voucher needs, plus mustDisplayPriceAsFree.
            type.id == ThreadType.DEAL.id ->
                isLocal != null &&
                        temperatureRating != null &&
                        (temperatureLevel == null || ThreadTemperature.isValidLabel(temperatureLevel!!)) &&
                        isHot != null &&
                    isClearance != null &&
                    mustDisplayPriceAsFree != null

            type.id == ThreadType.VOUCHER.id ->
                isLocal != null &&
                        temperatureRating != null &&
                        (temperatureLevel == null || ThreadTemperature.isValidLabel(temperatureLevel!!)) &&
                        isHot != null &&
                        isClearance != null

            // Discussions need only a group display summary. A missing one logs a warning and
            // rejects the thread.
            type.id == ThreadType.DISCUSSION.id ->
                (groupDisplaySummary != null).also {
                    if (!it) CoroutineUtils.warn(LogDispatcher.instance, TAG, "Invalid thread: type: ${ThreadType.DISCUSSION}, isLocal: $isLocal")
                }

            // Feedback threads have no required fields.
            type.id == ThreadType.FEEDBACK.id -> true

            else -> false
        }

/**
 * Unlike the pinned variant, rank is the server's sort value taken as is, with no shift.
 */
internal fun ThreadApiRepresentation.toData(contextItemApiRepresentation: ThreadListingContextApiRepresentation.ContextItemApiRepresentation): SortedThreadItem =
        SortedThreadItem(
                thread = toData(),
                rank = contextItemApiRepresentation.sortValue,
                displayDateInMillis = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                listUtm = contextItemApiRepresentation.listUtm
        )

/**
 * Every seconds value is multiplied by 1000. Absent optional dates become 0L rather than null, so
 * 0 stands for "no date". Submitted, updated and last-commented dates are required fields and are
 * converted directly.
 */
internal fun ThreadApiRepresentation.toData(): PepperThread =
        PepperThread(
                id = id,
                type = type.toData(),
                title = title,
                merchant = merchant?.toData(),
                user = user.toData(),
                status = status,
                expired = isExpired,
                dealUri = dealUri,
                linkUri = linkUri,
                visitUri = visitUri,
                shareableLink = shareableLink,
                commentCount = commentCount,
                0,
                groupCount = groupCount,
                submittedDateInMillis = submittedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                updatedDateInMillis = updatedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                0L,
                expiryDateInMillis = expiryDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                featuredDateInMillis = featuredDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                feedItemDateInMillis = feedItemDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                hotDateInMillis = hotDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                lastCommentDateInMillis = lastCommentedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                savedDateInMillis = savedDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                startDateInMillis = startDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                canVote = canVote,
                previousVote = previousVote,
                code = code,
                discount = discount,
                isEditable = isEditable,
                hasSuggestedKeywords = hasSuggestedKeywords,
                hasSuggestionCards = hasSuggestionCards,
                iconItemDetailUrl = iconDetailUrl,
                iconItemListUrl = iconListUrl,
                isHot = isHot,
                isNsfw = isNsfw,
                isSuperHot = isSuperHot,
                isTrending = isTrending,
                priceText = price?.let { CoroutineUtils.formatPrice(it, false, 1) },
                mustDisplayPriceAsFree = mustDisplayPriceAsFree,
                nextBestPriceText = nextBestPrice?.let { CoroutineUtils.formatPrice(it, false, 1) },
                percentageOffText = percentageOff?.let { CoroutineUtils.formatPercentage(it, true) },
                priceOffText = priceOff?.let { CoroutineUtils.formatPrice(it, false, 1) },
                priceDiscountText = priceDiscount?.toString(),
                shippingCostsText = shippingCosts?.let { CoroutineUtils.formatPrice(it, false, 1) },
                areShippingCostsFree,
                freeShippingVoucherText = isFreeShippingVoucher,
                isLocal = isLocal,
                origin,
                isClearance,
                isSaved = saved,
                mustDisplayUpdatePending = mustDisplayUpdatePending,
                mustShowBumpedStatus = mustShowBumpedStatus,
                temperatureLevel = temperatureLevel,
                temperatureRating = temperatureRating,
                trackingPixelUrl = trackingPixelUrl,
                groupDisplaySummary = groupDisplaySummary,
                mainGroup = mainGroup?.toData(),
                groups = groupIds,
                tabTitle = titlePrefixTag
        )

/**
 * Tag used for the warning logged when a discussion thread is invalid.
 */
@JvmField
val TAG: String = ThreadApiRepresentation::class.java.simpleName
