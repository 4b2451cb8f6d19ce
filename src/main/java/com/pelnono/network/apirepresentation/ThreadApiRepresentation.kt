/*
 * Turns the JSON for threads into domain objects and checks that they are complete first. Moshi
 * parses each thread into ThreadApiRepresentation. A list is then checked with isValid or
 * isValidPinnedList: each thread's type-specific fields are checked, and the list is matched
 * against the additional data sent with it. Each thread maps to a PepperThread through toData(),
 * and that result can be wrapped in a ThreadHeaderItem for pinned listings or a SortedThreadItem
 * for sorted ones. The mapping functions never call the validators themselves, and the only shared
 * state is the logging TAG.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.common.coroutine.CoroutineUtils
import app.log.LogDispatcher
import app.sponsored.remote.dto.PepperThread
import app.sponsored.remote.dto.SortedThreadItem
import app.sponsored.remote.dto.ThreadHeaderItem
import java.util.concurrent.TimeUnit
import pepper.thread.ThreadTemperature
import pepper.thread.ThreadType

@JsonClass(generateAdapter = true)
data class ThreadApiRepresentation(
    @Json(name = "thread_id") val id: Long,
    @Json(name = "type") val type: ThreadTypeApiRepresentation,
    @Json(name = "title") val title: String,
    @Json(name = "title_prefix_tag") val titlePrefixTag: String?,
    @Json(name = "origin") val origin: String?,
    @Json(name = "submitted") val submittedDateInSeconds: Long,
    @Json(name = "updated") val updatedDateInSeconds: Long,
    @Json(name = "last_commented") val lastCommentedDateInSeconds: Long,
    @Json(name = "hot_date") val hotDateInSeconds: Long?,
    @Json(name = "expired") val isExpired: Boolean,
    @Json(name = "status") val status: String,
    @Json(name = "local") val isLocal: Boolean?,
    @Json(name = "comment_count") val commentCount: Int,
    @Json(name = "group_count") val groupCount: Int,
    @Json(name = "price") val price: Double?,
    @Json(name = "deal_uri") val dealUri: String,
    @Json(name = "temperature_rating") val temperatureRating: Int?,
    @Json(name = "temperature_level") val temperatureLevel: String?,
    @Json(name = "is_hot") val isHot: Boolean?,
    @Json(name = "editable") val isEditable: Boolean,
    @Json(name = "show_bumped_status") val mustShowBumpedStatus: Boolean,
    @Json(name = "display_price_as_free") val mustDisplayPriceAsFree: Boolean?,
    @Json(name = "has_suggestion_cards") val hasSuggestionCards: Boolean,
    @Json(name = "icon_list_url") val iconListUrl: String?,
    @Json(name = "icon_detail_url") val iconDetailUrl: String?,
    @Json(name = "has_suggested_keywords") val hasSuggestedKeywords: Boolean,
    @Json(name = "clearance") val isClearance: Boolean?,
    @Json(name = "featured") val featuredDateInSeconds: Long?,
    @Json(name = "created") val createdDateInSeconds: Long,
    @Json(name = "is_nsfw") val isNsfw: Boolean?,
    @Json(name = "poster") val user: UserLightApiRepresentation,
    @Json(name = "group_display_summary") val groupDisplaySummary: String?,
    @Json(name = "main_group") val mainGroup: GroupApiRepresentation?,
    @Json(name = "merchant") val merchant: MerchantApiRepresentation?,
    @Json(name = "group_ids") val groupIds: List<Long>?,
    @Json(name = "visit_uri") val visitUri: String?,
    @Json(name = "link_uri") val linkUri: String?,
    @Json(name = "shareable_link") val shareableLink: String,
    // Optional fields
    @Json(name = "expiry_date") val expiryDateInSeconds: Long?,
    @Json(name = "feed_item_date") val feedItemDateInSeconds: Long?,
    @Json(name = "saved_at") val savedDateInSeconds: Long?,
    @Json(name = "start_date") val startDateInSeconds: Long?,
    @Json(name = "are_shipping_costs_free") val areShippingCostsFree: Boolean?,
    @Json(name = "can_vote") val canVote: Boolean?,
    @Json(name = "code") val code: String?,
    @Json(name = "discount") val discount: String?,
    @Json(name = "display_update_pending") val mustDisplayUpdatePending: Boolean?,
    @Json(name = "is_free_shipping_voucher") val isFreeShippingVoucher: Boolean?,
    @Json(name = "is_super_hot") val isSuperHot: Boolean?,
    @Json(name = "is_trending") val isTrending: Boolean?,
    @Json(name = "next_best_price") val nextBestPrice: Double?,
    @Json(name = "percentage_off") val percentageOff: Double?,
    @Json(name = "previous_vote") val previousVote: Int?,
    @Json(name = "price_discount") val priceDiscount: Int?,
    @Json(name = "price_off") val priceOff: Double?,
    @Json(name = "saved") val saved: Boolean?,
    @Json(name = "shipping_costs") val shippingCosts: Double?,
    @Json(name = "tracking_pixel_url") val trackingPixelUrl: String?
)

/**
 * A non-empty list passes only if every thread is valid and useful is non-null and accepts this
 * list, so a null useful rejects any non-empty list. An empty list always passes.
 */
internal fun List<ThreadApiRepresentation>.isValid(useful: ThreadAdditionalDataApiRepresentation?): Boolean {
    // Every value below is computed before the return. An empty list still passes in the end,
    // whatever these values are.
    val isListEmpty = isEmpty()
    // Because of `all`, the list check stops at the first invalid thread. At most one discussion
    // warning is therefore logged per call.
    val allAreValid = isEmpty() || all { it.isValid() }
    // This is true only when useful is present and accepts this whole list. useful.isValid(this)
    // also runs for an empty list, but the result is then ignored because isListEmpty wins.
    val isUsefulEmpty = useful != null && useful.isValid(this)
    return isListEmpty || (allAreValid && isUsefulEmpty)
}

/**
 * Same rule as isValid, but the check goes to the pinned listing's context items. A null anywhere
 * on that chain rejects a non-empty list.
 */
internal fun List<ThreadApiRepresentation>.isValidPinnedList(useful: ThreadAdditionalDataApiRepresentation?): Boolean {
    // This follows the same layout as isValid above. Only the source of the list-level check
    // differs, so any change to the pass rule should be made in both functions.
    val isListEmpty = isEmpty()
    val allAreValid = isEmpty() || all { it.isValid() }
    // The elvis turns a missing link anywhere in the chain into false. The whole list goes to the
    // context items, not each thread one by one. Example: if pinnedThreadListingContext is null,
    // any non-empty list fails, even when every thread is valid.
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
                index = contextItemApiRepresentation.position - 1,
                timestampMillis = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                title = contextItemApiRepresentation.title,
                detail = contextItemApiRepresentation.listUtm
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

            // temperatureLevel!! is only reached after temperatureLevel == null is false, because
            // || short-circuits. Example: if temperatureLevel is null and the other required
            // fields are present, the voucher passes. If temperatureLevel is present but
            // ThreadTemperature.isValidLabel rejects it, the voucher fails. The same applies to
            // deals above.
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
                    // The warning lists only the type and isLocal, not the thread id. isLocal does
                    // not decide the result here, since only groupDisplaySummary is checked. The
                    // message is logged on every call that meets the invalid discussion. So
                    // checking the same list again logs it again.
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
                sortValue = contextItemApiRepresentation.sortValue,
                timestampMillis = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                detail = contextItemApiRepresentation.listUtm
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
                submittedDateInMilliseconds = submittedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                updatedDateInMilliseconds = updatedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                0L,
                expirationDateInMilliseconds = expiryDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                featuredDateInMilliseconds = featuredDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                feedItemDateInMilliseconds = feedItemDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                hotDateDateInMilliseconds = hotDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                lastCommentedDateInMilliseconds = lastCommentedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
                savedAtDateInMilliseconds = savedDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                startDateInMilliseconds = startDateInSeconds?.let{it * TimeUnit.SECONDS.toMillis(1)} ?:0L,
                canVote = canVote,
                previousVote = previousVote,
                code = code,
                discount = discount,
                editable = isEditable,
                hasSuggestedKeywords = hasSuggestedKeywords,
                hasSuggestionCards = hasSuggestionCards,
                iconDetailUrl = iconDetailUrl,
                iconListUrl = iconListUrl,
                isHot = isHot,
                isNsfw = isNsfw,
                isSuperHot = isSuperHot,
                isTrending = isTrending,
                price = price?.let { CoroutineUtils.formatPrice(it, false, 1) },
                displayPriceAsFree = mustDisplayPriceAsFree,
                nextBestPrice = nextBestPrice?.let { CoroutineUtils.formatPrice(it, false, 1) },
                percentageOff = percentageOff?.let { CoroutineUtils.formatPercentage(it, true) },
                priceOff = priceOff?.let { CoroutineUtils.formatPrice(it, false, 1) },
                priceDiscount = priceDiscount?.toString(),
                shippingCosts = shippingCosts?.let { CoroutineUtils.formatPrice(it, false, 1) },
                areShippingCostsFree,
                isFreeShippingVoucher = isFreeShippingVoucher,
                local = isLocal,
                origin,
                isClearance,
                saved = saved,
                displayUpdatePending = mustDisplayUpdatePending,
                showBumpedStatus = mustShowBumpedStatus,
                temperatureLevel = temperatureLevel,
                temperatureRating = temperatureRating,
                trackingPixelUrl = trackingPixelUrl,
                groupDisplaySummary = groupDisplaySummary,
                mainGroup = mainGroup?.toData(),
                groupIdList = groupIds,
                titlePrefixTag = titlePrefixTag
        )

/**
 * Tag used for the warning logged when a discussion thread is invalid.
 */

private val TAG: String = ThreadApiRepresentation::class.java.simpleName
