/*
 * Models sponsored entries in a thread feed as a closed hierarchy of display models. ThreadItem,
 * ReplyItem and PostItem each pair sponsored metadata with a deal, group or minimal thread model,
 * split into Active and Expired cases. Placeholder carries a header and ad identifiers instead of
 * a thread model. Every concrete subclass is a data class, so equality compares all constructor
 * values.
 */
package app.thread.sponsored

import app.adapter.model.DisplayModel
import app.thread.display.ThreadHeaderDisplayModel
import app.thread.display.ThreadItem.DealThreadItem
import app.thread.display.ThreadItem.DealThreadItem.Active as ActiveDealItem
import app.thread.display.ThreadItem.DealThreadItem.Expired as ExpiredDealItem
import app.thread.display.ThreadItem.GroupThreadItem
import app.thread.display.ThreadItem.GroupThreadItem.Active as ActiveGroupItem
import app.thread.display.ThreadItem.GroupThreadItem.Expired as ExpiredGroupItem
import app.thread.display.ThreadItem.MinimalThreadItem
import app.thread.display.ThreadItem.MinimalThreadItem.Active as ActiveMinimalItem
import app.thread.display.ThreadItem.MinimalThreadItem.Expired as ExpiredMinimalItem
import com.pelnono.presentation.model.Destination

/**
 * Sealed, so a when over FeedItem must cover all four families; the id is forwarded unchanged from
 * each subclass constructor.
 */
sealed class FeedItem(override val id: Long) : DisplayModel {

    /**
     * Relies on the data class equals of each concrete subclass, so two items match only when they
     * share a class and every field, thread model included.
     */
    override fun isEqualTo(other: Any?): Boolean = this == other

    /**
     * Shared shape of the per-family DataHolder classes, letting callers read sponsored fields
     * without knowing the family.
     */
    interface SponsoredData {
        val sponsoredItemId: String
        val informationButtonDestination: Destination
        val threadId: Long
    }

    /**
     * Subclasses override id and dataHolder and pass the same values to this constructor, so the
     * base and overriding properties always agree.
     */
    sealed class ThreadItem(override val id: Long, open val dataHolder: DataHolder) : FeedItem(id) {

        /**
         * Each subclass narrows this type to its own Active or Expired variant, so an Active item
         * cannot hold an expired deal.
         */
        abstract val thread: DealThreadItem

        /**
         * Separate from the other DataHolder classes despite identical fields, so holders with
         * equal values from different families are never equal.
         */
        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long
        ) : SponsoredData

        data class Active(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ActiveDealItem
        ) : ThreadItem(id, dataHolder)

        data class Expired(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ExpiredDealItem
        ) : ThreadItem(id, dataHolder)
    }

    sealed class ReplyItem(override val id: Long, open val dataHolder: DataHolder) : FeedItem(id) {

        abstract val thread: GroupThreadItem

        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long
        ) : SponsoredData

        data class Active(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ActiveGroupItem,
        ) : ReplyItem(id, dataHolder)

        data class Expired(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ExpiredGroupItem,
        ) : ReplyItem(id, dataHolder)
    }

    sealed class PostItem(override val id: Long, open val dataHolder: DataHolder) : FeedItem(id) {

        abstract val thread: MinimalThreadItem

        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long
        ) : SponsoredData

        data class Active(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ActiveMinimalItem
        ) : PostItem(id, dataHolder)

        data class Expired(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ExpiredMinimalItem
        ) : PostItem(id, dataHolder)
    }

    // Stands in for a sponsored native ad until it is loaded
    data class Placeholder(
        override val id: Long,
        val header: ThreadHeaderDisplayModel,
        val dataHolder: DataHolder,
    ) : FeedItem(id) {

        /**
         * Only this holder adds adUnitId and nativeAdFormatId, the values needed to request the
         * native ad.
         */
        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long,
            val adUnitId: String,
            val nativeAdFormatId: String,
        ) : SponsoredData
    }
}
