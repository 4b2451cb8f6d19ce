/*
 * Turns exploration list items into display models for the list. mapNotNull keeps only
 * ExplorationPepperThreadInList entries; every other kind of item gives no row. toThreadItem
 * builds the shared parts of a card first (stable id, stripped model, sort value, bookmark,
 * image). It then picks the card class from the thread type, and within each type picks Expired or
 * Active from thread.expired.
 */
package app.thread.list

import app.adapter.model.DisplayModel
import app.exploration.list.ExplorationListItem
import app.domain.threadlist.ThreadListItem
import app.model.ColorAttribute
import app.model.ImageUrl
import app.model.ListItem
import app.model.MenuItem
import app.model.StringLiteral
import app.model.StringResource
import app.navigation.adapter.StableIdSource
import app.resource.AttrIds
import app.resource.DrawableIds
import app.result.Clock
import app.thread.display.StrippedThreadDisplayModel
import app.thread.display.ThreadItem
import app.thread.display.ThreadItem.DealThreadItem
import app.thread.display.ThreadItem.GroupThreadItem
import app.thread.display.ThreadItem.MinimalThreadItem
import app.thread.display.ThreadPriceRowDisplayModel
import app.thread.display.ThreadTemperatureBoxDisplayModel
import app.thread.display.ThreadTemperatureDisplayModel
import pepper.thread.ThreadType

/**
 * The rows of the list for the items of the exploration list: each thread as the card of its
 * kind (deal and voucher, discussion, feedback), active or expired.
 */
internal fun List<ExplorationListItem>.toDisplayModels(
    uniqueIdProvider: StableIdSource,
    timeProvider: Clock
): List<DisplayModel> = mapNotNull { item ->
    when (item) {
        is ExplorationListItem.ExplorationPepperThreadInList -> item.item.toThreadItem(uniqueIdProvider, timeProvider)
        else -> null
    }
}

/**
 * Each branch builds one Base with what the card shows and one DataHolder with the thread's
 * identity and state. Both go into the Expired or Active variant of the card.
 */
private fun ThreadListItem.toThreadItem(uniqueIdProvider: StableIdSource, timeProvider: Clock): ThreadItem {
    val thread = thread
    // Every kind of card asks for its id with ThreadItem's class and the thread id, so the key
    // depends only on the thread id.
    val id = uniqueIdProvider.stableIdFor(thread.id, ThreadItem::class.java)
    val stripped = StrippedThreadDisplayModel.createDisplayModel(this, timeProvider)
    // Falls back to the thread id as text when the item is not a SortedThread or has no sort
    // value. For example, thread 42 sorts as "42".
    val sortValue = (this as? ThreadListItem.SortedThread)?.sortValue ?: thread.id.toString()
    // The bookmark is checked exactly when the thread is saved.
    val bookmark = ListItem.List(DrawableIds.ic_bookmark_24dp, ColorAttribute(AttrIds.colorLowEmphasis), isChecked = thread.saved)
    val image = ImageUrl(thread.iconListUrl)
    return when (thread.type) {
        // The temperature text uses 0 when there is no rating, so a null rating shows "0°" and 120
        // shows "120°". The vote buttons are present only when the thread can be voted on.
        ThreadType.DEAL, ThreadType.VOUCHER -> {
            val base = DealThreadItem.Base(
                image = image,
                temperatureBox = ThreadTemperatureBoxDisplayModel(
                    ThreadTemperatureDisplayModel(
                        StringLiteral("${thread.temperatureRating ?: 0}°"),
                        ColorAttribute(android.R.attr.textColorPrimary)
                    ),
                    if (thread.canVote) ThreadTemperatureBoxDisplayModel.VoteButtonsDisplayModel(
                        ListItem.List(DrawableIds.ic_vote_negative_32dp),
                        ListItem.List(DrawableIds.ic_vote_positive_32dp)
                    ) else null
                ),
                updateStatus = null,
                merchantName = thread.merchant?.let { StringLiteral(it.name) },
                priceRowDisplayModel = ThreadPriceRowDisplayModel(
                    priceFieldDisplayModel = thread.price?.let { ThreadPriceRowDisplayModel.PriceFieldDisplayModel(StringLiteral(it)) }
                ),
                bookmarkButtonDisplayModel = bookmark,
                getDealButtonDisplayModel = MenuItem.List(StringResource(app.R.string.deal_thread_get_deal))
            )
            // Unlike a discussion's or feedback's DataHolder, a deal's also carries canVote and
            // the visit and deal URIs.
            val dataHolder = DealThreadItem.Base.DataHolder(
                thread.id, thread.type, sortValue, thread.expired, threadUtm, thread.saved,
                thread.canVote, thread.visitUri, thread.dealUri
            )
            if (thread.expired) DealThreadItem.Expired(id, stripped, base, dataHolder)
            else DealThreadItem.Active(id, stripped, base, dataHolder)
        }
        ThreadType.DISCUSSION -> {
            // The group summary becomes text only when present; otherwise the card gets null.
            val base = GroupThreadItem.Base(thread.groupDisplaySummary?.let { StringLiteral(it) }, image, bookmark)
            val dataHolder = GroupThreadItem.Base.DataHolder(
                thread.id, thread.type, sortValue, thread.expired, threadUtm, thread.saved
            )
            if (thread.expired) GroupThreadItem.Expired(id, stripped, base, dataHolder)
            else GroupThreadItem.Active(id, stripped, base, dataHolder)
        }
        ThreadType.FEEDBACK -> {
            // A feedback card has no content of its own beyond the stripped model, so its Base
            // holds Unit.
            val base = MinimalThreadItem.Base(Unit)
            val dataHolder = MinimalThreadItem.Base.DataHolder(thread.id, thread.type, sortValue, thread.expired, threadUtm)
            if (thread.expired) MinimalThreadItem.Expired(id, stripped, base, dataHolder)
            else MinimalThreadItem.Active(id, stripped, base, dataHolder)
        }
    }
}
