/*
 * Binds sponsored deal cards in a RecyclerView feed, one delegate per view type. bindViewHolder
 * reports the item through onBindSponsoredItem and stores the sponsored data and thread data as
 * tags on the card view. It then hands rendering to the active or expired DealThreadDelegate,
 * depending on the item's thread. onViewHolderCreated attaches the click listeners once per
 * holder; they read those tags at click time, so bindViewHolder must have run for a holder before
 * its clicks are handled. Factory picks a subclass from a ThreadFeedbackState; the subclasses
 * differ only in view type and, for expired cards, a themed context.
 */
package app.thread.sponsored

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.thread.delegate.DealThreadDelegate
import app.thread.delegate.ThreadFeedbackState
import app.thread.display.ThreadItem
import app.thread.holder.DealThreadHolder

/**
 * Holds both DealThreadDelegate instances and all click callbacks; subclasses add only the view
 * type and, for expired cards, the context. Both subclasses use the item_deal_thread_card layout.
 */
abstract class DealThreadCardDelegate(
    private val dealAdapterDelegate: DealThreadDelegate,
    private val expiredDealAdapterDelegate: DealThreadDelegate,
    private val onBindSponsoredItem: (FeedItem.ThreadItem.DataHolder) -> Unit,
    private val onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
    private val onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    private val onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    private val onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    private val onGetDealButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    private val onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    private val onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    private val onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(R.layout.item_deal_thread_card) {

    // ViewHolder
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        // Each holder wraps the given view and creates its DealThreadHolder once, in
        // DealThreadViewHolder's constructor.
        return DealThreadViewHolder(view)
    }

    /**
     * Runs for each position shown; a recycled holder is bound again with a new item, so the tags
     * it sets always refer to the item currently bound.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        // Unchecked casts: these throw ClassCastException for any holder other than
        // DealThreadViewHolder or any model other than FeedItem.ThreadItem.
        viewHolder as DealThreadViewHolder
        displayModel as FeedItem.ThreadItem

        // Runs on every bind, before the branch below, whatever the thread type.
        onBindSponsoredItem(displayModel.dataHolder)

        // The branch follows the item's thread, not the subclass: an Expired thread bound by
        // SponsoredDealDelegate still goes to expiredDealAdapterDelegate. Both branches store the
        // same two tags and differ only in which delegate renders the card.
        when (displayModel.thread) {
            is ThreadItem.DealThreadItem.Active -> {
                viewHolder.itemView.setTag(
                    R.id.view_tag_sponsored_data_holder,
                    displayModel.dataHolder
                )
                viewHolder.itemView.setTag(
                    R.id.view_tag_thread_data_holder,
                    displayModel.thread.threadUtm
                )
                dealAdapterDelegate.bindViewHolder(viewHolder.binding, displayModel.thread)
            }

            is ThreadItem.DealThreadItem.Expired -> {
                viewHolder.itemView.setTag(
                    R.id.view_tag_sponsored_data_holder,
                    displayModel.dataHolder
                )
                viewHolder.itemView.setTag(
                    R.id.view_tag_thread_data_holder,
                    displayModel.thread.threadUtm
                )
                expiredDealAdapterDelegate.bindViewHolder(viewHolder.binding, displayModel.thread)
            }
        }
    }

    /**
     * Runs once per holder, not once per bind, so listeners are not re-created when a holder is
     * recycled. Each listener looks up the tags when it is clicked, so it acts on whatever item
     * was last bound to this holder.
     */
    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as DealThreadViewHolder
        val binding = viewHolder.binding
        // The listeners read the data that bindViewHolder stores as tags on the card view
        binding.itemView.setOnClickListener {
            // A tap on the card calls both callbacks in this order: first the sponsored callback
            // with the sponsored tag, then onThreadClicked with the thread tag.
            onSponsoredThreadClicked(
                binding.itemView.getTag(R.id.view_tag_sponsored_data_holder) as FeedItem.SponsoredData
            )
            onThreadClicked(
                binding.itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadItem.ThreadInfo
            )
        }
        binding.content.commentCountButton.setOnClickListener {
            // The thread tag is cast to ThreadInfo here and on card tap, but to
            // DealThreadItem.Base.DataHolder in the get-deal, vote and bookmark listeners. The
            // threadUtm value stored in bindViewHolder must therefore satisfy each of these casts,
            // or the tapped listener throws ClassCastException.
            onCommentCountClicked(
                binding.itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadItem.ThreadInfo
            )
        }
        binding.getDealButton.setOnClickListener {
            onGetDealButtonClicked(
                binding.itemView.getTag(R.id.view_tag_thread_data_holder)
                    as ThreadItem.DealThreadItem.Base.DataHolder
            )
        }
        binding.voteNegativeButton.setOnClickListener {
            onNegativeVoteButtonClicked(
                binding.itemView.getTag(R.id.view_tag_thread_data_holder)
                    as ThreadItem.DealThreadItem.Base.DataHolder
            )
        }
        binding.votePositiveButton.setOnClickListener {
            onPositiveVoteButtonClicked(
                binding.itemView.getTag(R.id.view_tag_thread_data_holder)
                    as ThreadItem.DealThreadItem.Base.DataHolder
            )
        }
        binding.bookmark.bookmarkButton.setOnClickListener {
            onBookmarkButtonClicked(
                binding.itemView.getTag(R.id.view_tag_thread_data_holder)
                    as ThreadItem.DealThreadItem.Base.DataHolder
            )
        }
        // The header icon reports only the sponsored tag; it does not read the thread tag.
        binding.content.header.headerButtonIcon.setOnClickListener {
            onSponsoredThreadInformationButtonClicked(
                binding.itemView.getTag(R.id.view_tag_sponsored_data_holder) as FeedItem.SponsoredData
            )
        }
    }

    /**
     * Holds the DealThreadHolder built over the item view; bindViewHolder passes it to a
     * DealThreadDelegate, and onViewHolderCreated attaches listeners to its views.
     */
    class DealThreadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DealThreadHolder(view)
    }

    // ViewTypes
    class SponsoredDealDelegate(
        dealAdapterDelegate: DealThreadDelegate,
        expiredDealAdapterDelegate: DealThreadDelegate,
        onBindSponsoredItem: (FeedItem.ThreadItem.DataHolder) -> Unit,
        onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onGetDealButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
    ) : DealThreadCardDelegate(
        dealAdapterDelegate = dealAdapterDelegate,
        expiredDealAdapterDelegate = expiredDealAdapterDelegate,
        onBindSponsoredItem = onBindSponsoredItem,
        onSponsoredThreadClicked = onSponsoredThreadClicked,
        onThreadClicked = onThreadClicked,
        onCommentCountClicked = onCommentCountClicked,
        onBookmarkButtonClicked = onBookmarkButtonClicked,
        onGetDealButtonClicked = onGetDealButtonClicked,
        onNegativeVoteButtonClicked = onNegativeVoteButtonClicked,
        onPositiveVoteButtonClicked = onPositiveVoteButtonClicked,
        onSponsoredThreadInformationButtonClicked = onSponsoredThreadInformationButtonClicked
    ) {
        // Overrides only the view type; everything else, including the layout and the bind and
        // click logic, comes from DealThreadCardDelegate.
        override fun getViewType() = R.id.adapter_delegate_view_type_sponsored_deal
    }

    // ViewTypes
    class ExpiredSponsoredDealDelegate(
        dealAdapterDelegate: DealThreadDelegate,
        expiredDealAdapterDelegate: DealThreadDelegate,
        onBindSponsoredItem: (FeedItem.ThreadItem.DataHolder) -> Unit,
        onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onGetDealButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
        onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
    ) : DealThreadCardDelegate(
        dealAdapterDelegate = dealAdapterDelegate,
        expiredDealAdapterDelegate = expiredDealAdapterDelegate,
        onBindSponsoredItem = onBindSponsoredItem,
        onSponsoredThreadClicked = onSponsoredThreadClicked,
        onThreadClicked = onThreadClicked,
        onCommentCountClicked = onCommentCountClicked,
        onBookmarkButtonClicked = onBookmarkButtonClicked,
        onGetDealButtonClicked = onGetDealButtonClicked,
        onNegativeVoteButtonClicked = onNegativeVoteButtonClicked,
        onPositiveVoteButtonClicked = onPositiveVoteButtonClicked,
        onSponsoredThreadInformationButtonClicked = onSponsoredThreadInformationButtonClicked
    ) {
        override fun getViewType() = R.id.adapter_delegate_view_type_sponsored_deal_expired

        // Wraps the parent's context in a ContextThemeWrapper with ThemeOverlay_Pepper_Expired, so
        // theme attributes resolved through this context take the overlay's values first and fall
        // back to the parent's theme.
        override fun getContext(parent: ViewGroup): Context {
            return ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired)
        }
    }

    /**
     * Has no state; each create call returns a new delegate.
     */
    class Factory {

        fun create(
            state: ThreadFeedbackState,
            dealAdapterDelegate: DealThreadDelegate,
            expiredDealAdapterDelegate: DealThreadDelegate,
            onBindSponsoredItem: (FeedItem.ThreadItem.DataHolder) -> Unit,
            onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
            onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
            onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
            onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
            onGetDealButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
            onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
            onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
            onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
        ): DealThreadCardDelegate {
            // ACTIVE yields SponsoredDealDelegate and EXPIRED yields ExpiredSponsoredDealDelegate;
            // every other argument passes through unchanged, so both results share the same
            // callbacks and the same two DealThreadDelegates. The state fixes only the view type
            // and context, while bindViewHolder still picks active or expired rendering for each
            // item.
            return when (state) {
                ThreadFeedbackState.ACTIVE -> SponsoredDealDelegate(
                    dealAdapterDelegate = dealAdapterDelegate,
                    expiredDealAdapterDelegate = expiredDealAdapterDelegate,
                    onBindSponsoredItem = onBindSponsoredItem,
                    onSponsoredThreadClicked = onSponsoredThreadClicked,
                    onThreadClicked = onThreadClicked,
                    onCommentCountClicked = onCommentCountClicked,
                    onBookmarkButtonClicked = onBookmarkButtonClicked,
                    onGetDealButtonClicked = onGetDealButtonClicked,
                    onNegativeVoteButtonClicked = onNegativeVoteButtonClicked,
                    onPositiveVoteButtonClicked = onPositiveVoteButtonClicked,
                    onSponsoredThreadInformationButtonClicked = onSponsoredThreadInformationButtonClicked
                )

                ThreadFeedbackState.EXPIRED -> ExpiredSponsoredDealDelegate(
                    dealAdapterDelegate = dealAdapterDelegate,
                    expiredDealAdapterDelegate = expiredDealAdapterDelegate,
                    onBindSponsoredItem = onBindSponsoredItem,
                    onSponsoredThreadClicked = onSponsoredThreadClicked,
                    onThreadClicked = onThreadClicked,
                    onCommentCountClicked = onCommentCountClicked,
                    onBookmarkButtonClicked = onBookmarkButtonClicked,
                    onGetDealButtonClicked = onGetDealButtonClicked,
                    onNegativeVoteButtonClicked = onNegativeVoteButtonClicked,
                    onPositiveVoteButtonClicked = onPositiveVoteButtonClicked,
                    onSponsoredThreadInformationButtonClicked = onSponsoredThreadInformationButtonClicked
                )
            }
        }
    }
}
