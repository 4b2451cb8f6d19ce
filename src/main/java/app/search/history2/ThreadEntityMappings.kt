/*
 * Converts a stored thread row and the remote thread model into each other, in both directions.
 * toPepperThread builds a thread from a row plus a main group, merchant row and user row that the
 * caller loads separately. The toEntity function for threads does the reverse: it keeps only the
 * ids of the main group, merchant and poster, and stamps the sync time that the caller passes. The
 * merchant and user toEntity functions produce the rows those ids point to, so a full save needs
 * all three. Nullable flags are stored as false and nullable dates as 0. On the way back,
 * groupIdList holds only the main group's id, or is null when there is no main group.
 */
package app.search.history2

import app.database.aggregates.UserLight as UserLightEntity
import app.data.model.UserLight
import app.search.suggestion.model.Merchant as MerchantEntity
import app.search.suggestion.model.ThreadEntity
import app.sponsored.remote.dto.Group
import app.sponsored.remote.dto.Merchant
import app.sponsored.remote.dto.PepperThread
import pepper.thread.ThreadType

/** The thread of a stored row, with its main group, merchant and poster. */
fun ThreadEntity.toPepperThread(mainGroup: Group?, merchant: MerchantEntity?, user: UserLightEntity): PepperThread =
    PepperThread(
        id = id, type = ThreadType.fromId(type), title = title, merchant = merchant?.toMerchant(),
        user = UserLight(user.id, user.username, user.title, user.followable, user.status, user.iconListUrl,
            user.iconDetailUrl, user.joined, user.userTypeIconUrl),
        status = status, expired = expired, dealUri = dealUri, linkUri = linkUri, visitUri = visitUri,
        shareableLink = shareableLink, commentCount = commentCount, eventCount = eventCount, groupCount = groupCount,
        submittedDateInMilliseconds = submitted, updatedDateInMilliseconds = updated, syncDateInMilliseconds = syncDate,
        expirationDateInMilliseconds = expirationDate, featuredDateInMilliseconds = featured,
        feedItemDateInMilliseconds = feedItemDate, hotDateDateInMilliseconds = hotDate,
        lastCommentedDateInMilliseconds = lastCommented, savedAtDateInMilliseconds = savedAt,
        startDateInMilliseconds = startDate, canVote = canVote, previousVote = previousVote, code = code,
        discount = discount, editable = editable, hasSuggestedKeywords = hasSuggestedKeywords,
        hasSuggestionCards = hasSuggestionCards, iconDetailUrl = iconDetailUrl, iconListUrl = iconListUrl,
        isHot = isHot, isNsfw = isNsfw, isSuperHot = isSuperHot, isTrending = isTrending, price = price,
        displayPriceAsFree = displayPriceAsFree, nextBestPrice = nextBestPrice, percentageOff = percentageOff,
        priceOff = priceOff, priceDiscount = priceDiscount, shippingCosts = shippingPrice,
        areShippingCostsFree = isShippingFree, isFreeShippingVoucher = isFreeShippingVoucher, local = local,
        origin = origin, clearance = clearance, saved = saved, displayUpdatePending = displayUpdatePending,
        showBumpedStatus = showBumpedStatus, temperatureLevel = temperatureLevel,
        temperatureRating = temperatureRating, trackingPixelUrl = trackingPixelUrl,
        groupDisplaySummary = groupDisplaySummary, mainGroup = mainGroup,
        groupIdList = mainGroup?.let { listOf(it.id) }, titlePrefixTag = titlePrefixTag,
    )

/**
 * The arguments are positional, so they depend on the Merchant constructor's parameter order;
 * reordering either side would move strings into the wrong fields without a compile error. The
 * reverse mapping further down writes pepperUrl into siteUrl and singleLineDescription into
 * descriptionWithoutLineBreaks.
 */
private fun MerchantEntity.toMerchant() = Merchant(id, name, description, descriptionWithoutLineBreaks, urlName,
    siteUrl, externalUrl, iconDetailUri, iconListUri, heroBannerSmartphoneUrl, heroBannerTabletUrl)

/** The row of a thread, synced at the given time. */
fun PepperThread.toEntity(syncDateInMilliseconds: Long): ThreadEntity = ThreadEntity().also {
    // A missing main group or merchant is stored as id 0, so 0 means "none" in those columns. The
    // type is stored as its numeric id, and toPepperThread reads it back through
    // ThreadType.fromId.
    it.id = id; it.mainGroupId = mainGroup?.id ?: 0; it.merchantId = merchant?.id ?: 0; it.type = type.id
    // Comparing with "== true" turns a null flag into false, so the row cannot tell null from
    // false. For example, areShippingCostsFree = null is stored as isShippingFree = false and
    // comes back as false.
    it.userId = user.id; it.isShippingFree = areShippingCostsFree == true; it.canVote = canVote == true
    it.clearance = clearance == true; it.code = code; it.commentCount = commentCount; it.dealUri = dealUri
    it.discount = discount; it.displayPriceAsFree = displayPriceAsFree == true
    it.displayUpdatePending = displayUpdatePending == true; it.editable = editable == true
    // A null expiration date is stored as 0. featured, feedItemDate, hotDate, savedAt and
    // startDate on the next lines follow the same rule.
    it.eventCount = eventCount; it.expirationDate = expirationDateInMilliseconds ?: 0; it.expired = expired
    it.featured = featuredDateInMilliseconds ?: 0; it.feedItemDate = feedItemDateInMilliseconds ?: 0
    it.groupCount = groupCount; it.groupDisplaySummary = groupDisplaySummary
    it.hasSuggestedKeywords = hasSuggestedKeywords == true; it.hasSuggestionCards = hasSuggestionCards == true
    it.hotDate = hotDateDateInMilliseconds ?: 0; it.iconDetailUrl = iconDetailUrl; it.iconListUrl = iconListUrl
    it.isFreeShippingVoucher = isFreeShippingVoucher == true; it.isHot = isHot == true; it.isNsfw = isNsfw == true
    it.isSuperHot = isSuperHot == true; it.isTrending = isTrending == true
    // lastCommented is copied as it is, with no fallback to 0, unlike the dates around it.
    it.lastCommented = lastCommentedDateInMilliseconds; it.linkUri = linkUri; it.local = local == true
    it.nextBestPrice = nextBestPrice; it.origin = origin; it.percentageOff = percentageOff
    // A null previous vote is stored as 0, so "no vote" and a vote of 0 read back the same.
    it.previousVote = previousVote ?: 0; it.price = price; it.priceDiscount = priceDiscount; it.priceOff = priceOff
    it.saved = saved == true; it.savedAt = savedAtDateInMilliseconds ?: 0; it.shareableLink = shareableLink
    it.shippingPrice = shippingCosts; it.showBumpedStatus = showBumpedStatus == true
    it.startDate = startDateInMilliseconds ?: 0; it.status = status; it.submitted = submittedDateInMilliseconds
    // The sync date comes from the parameter, not from the thread's own syncDateInMilliseconds, so
    // each save records the caller's time.
    it.syncDate = syncDateInMilliseconds; it.temperatureLevel = temperatureLevel
    // A null temperatureRating is stored as 0, while temperatureLevel is copied unchanged.
    it.temperatureRating = temperatureRating ?: 0; it.title = title; it.titlePrefixTag = titlePrefixTag
    it.trackingPixelUrl = trackingPixelUrl; it.updated = updatedDateInMilliseconds; it.visitUri = visitUri
}

/** The row of a thread's poster. */
fun UserLight.toEntity() = UserLightEntity(id, username, title, followable, status, iconListUrl, iconDetailUrl,
    joined, userTypeIconUrl)

/** The row of a thread's merchant. */
fun Merchant.toEntity(): MerchantEntity = MerchantEntity().also {
    // The remote and row field names differ here: singleLineDescription goes into
    // descriptionWithoutLineBreaks.
    it.id = id; it.name = name; it.description = description; it.descriptionWithoutLineBreaks = singleLineDescription
    // pepperUrl goes into siteUrl, and the remote icon URLs go into the row's iconDetailUri and
    // iconListUri.
    it.urlName = urlName; it.siteUrl = pepperUrl; it.externalUrl = externalUrl; it.iconDetailUri = iconDetailUrl
    it.iconListUri = iconListUrl; it.heroBannerSmartphoneUrl = heroBannerSmartphoneUrl
    it.heroBannerTabletUrl = heroBannerTabletUrl
}
