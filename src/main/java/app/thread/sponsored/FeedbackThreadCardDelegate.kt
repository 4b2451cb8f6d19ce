/*
 * Binds sponsored feedback-thread cards for PostItem models whose threads are MinimalThreadItem,
 * with no bookmark button. The Factory turns a ThreadFeedbackState into an active or an expired
 * subclass, and the two differ only in view type and themed context. Listeners are attached once
 * per holder, with its binding and this delegate. Each bind calls the sponsored callback, tags the
 * row view with the data holder and threadUtm, and renders through the delegate that matches the
 * thread's subtype.
 */
package app.thread.sponsored

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StyleResources
import app.thread.delegate.ThreadFeedbackDelegate
import app.thread.delegate.ThreadFeedbackState
import app.thread.display.ThreadItem
import app.thread.holder.ThreadHolder
import unnamed.SponsoredFeedbackClickListener

/**
 * Only onBindSponsoredItem is called here. The other callbacks sit in public fields of this
 * instance, which each click listener receives.
 */
abstract class FeedbackThreadCardDelegate(
    val feedbackDelegate: ThreadFeedbackDelegate,
    val expiredFeedbackDelegate: ThreadFeedbackDelegate,
    val onBindSponsoredItem: (FeedItem.PostItem.DataHolder) -> Unit,
    val onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
    val onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    val onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    val onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(LayoutIds.item_feedback_thread_card) {


    /**
     * The ThreadHolder binding is created once per holder and reused across rebinds.
     */
    class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ThreadHolder(view)
    }

    class SponsoredFeedbackDelegate(
        feedbackDelegate: ThreadFeedbackDelegate,
        expiredFeedbackDelegate: ThreadFeedbackDelegate,
        onBindSponsoredItem: (FeedItem.PostItem.DataHolder) -> Unit,
        onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
    ) : FeedbackThreadCardDelegate(
        feedbackDelegate,
        expiredFeedbackDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        /**
         * A view type of its own keeps RecyclerView from recycling these holders into the expired
         * variant's themed rows.
         */
        override fun getViewType() = IdRes.adapter_delegate_view_type_sponsored_feedback

    }

    class ExpiredFeedbackDelegate(
        feedbackDelegate: ThreadFeedbackDelegate,
        expiredFeedbackDelegate: ThreadFeedbackDelegate,
        onBindSponsoredItem: (FeedItem.PostItem.DataHolder) -> Unit,
        onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
    ) : FeedbackThreadCardDelegate(
        feedbackDelegate,
        expiredFeedbackDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        override fun getViewType() = IdRes.adapter_delegate_view_type_sponsored_feedback_expired

        /**
         * Layers the expired theme overlay on the parent's context; the active subclass keeps the
         * base behaviour.
         */
        override fun getContext(parent: ViewGroup): Context {
            return ContextThemeWrapper(parent.context, StyleResources.ThemeOverlay_Pepper_Expired)
        }

    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = FeedbackViewHolder(view)

    /**
     * A holder or model of any other type makes the casts throw ClassCastException. The sponsored
     * callback fires on each bind, rebinds included, whatever the thread's subtype.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        val feedbackViewHolder = viewHolder as FeedbackViewHolder
        val feedItem = displayModel as FeedItem.PostItem

        onBindSponsoredItem(feedItem.dataHolder)

        val thread = feedItem.thread
        // Rendering follows the thread's subtype, not the Factory's state, so an Active thread
        // inside an ExpiredFeedbackDelegate still goes to feedbackDelegate. Any other subtype
        // leaves the tags and the view as the previous bind left them.
        when (thread) {
            is ThreadItem.MinimalThreadItem.Active -> {
                // Keyed tags overwrite the values a recycled row view kept from its last item.
                feedbackViewHolder.itemView.setTag(IdRes.view_tag_sponsored_data_holder, feedItem.dataHolder)
                feedbackViewHolder.itemView.setTag(IdRes.view_tag_thread_data_holder, thread.threadUtm)
                feedbackDelegate.bindViewHolder(feedbackViewHolder.binding, feedItem.thread)
            }

            is ThreadItem.MinimalThreadItem.Expired -> {
                // Same tags as the active branch; only the rendering delegate changes.
                feedbackViewHolder.itemView.setTag(IdRes.view_tag_sponsored_data_holder, feedItem.dataHolder)
                feedbackViewHolder.itemView.setTag(IdRes.view_tag_thread_data_holder, thread.threadUtm)
                expiredFeedbackDelegate.bindViewHolder(feedbackViewHolder.binding, feedItem.thread)
            }
        }
    }

    /**
     * Runs once per holder, so no listener holds an item; each gets the binding and this delegate
     * and serves every item the holder shows.
     */
    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as FeedbackViewHolder
        viewHolder.binding.apply {
            // The index tells the listener which of the card's clicks it handles.
            itemView.setOnClickListener(SponsoredFeedbackClickListener(0, this, this@FeedbackThreadCardDelegate))
            content.commentCountButton.setOnClickListener(SponsoredFeedbackClickListener(1, this, this@FeedbackThreadCardDelegate))
            // With no bookmark on this card, the header icon is index 2, where the discussion card
            // gives it 3.
            content.header.headerButtonIcon.setOnClickListener(SponsoredFeedbackClickListener(2, this, this@FeedbackThreadCardDelegate))
        }
    }

    class Factory {

        /**
         * ACTIVE yields SponsoredFeedbackDelegate and EXPIRED yields ExpiredFeedbackDelegate. Both
         * receive both thread delegates, because the bound thread's subtype, not this state,
         * decides which one renders.
         */
        fun create(
            state: ThreadFeedbackState,
            feedbackDelegate: ThreadFeedbackDelegate,
            expiredFeedbackDelegate: ThreadFeedbackDelegate,
            onBindSponsoredItem: (FeedItem.PostItem.DataHolder) -> Unit,
            onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
            onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
            onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
            onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit,
        ): FeedbackThreadCardDelegate = when (state) {

            ThreadFeedbackState.ACTIVE -> SponsoredFeedbackDelegate(
                feedbackDelegate,
                expiredFeedbackDelegate,
                onBindSponsoredItem,
                onSponsoredThreadClicked,
                onThreadClicked,
                onCommentCountClicked,
                onSponsoredThreadInformationButtonClicked,
            )

            ThreadFeedbackState.EXPIRED -> ExpiredFeedbackDelegate(
                feedbackDelegate,
                expiredFeedbackDelegate,
                onBindSponsoredItem,
                onSponsoredThreadClicked,
                onThreadClicked,
                onCommentCountClicked,
                onSponsoredThreadInformationButtonClicked,
            )

        }
    }
}
