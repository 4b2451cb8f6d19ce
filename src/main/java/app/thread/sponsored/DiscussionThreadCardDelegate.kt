/*
 * Binds sponsored discussion-thread cards in a RecyclerView adapter. The Factory turns a
 * ThreadFeedbackState into an active or an expired subclass. Those two differ only in view type,
 * and the expired one also supplies a themed context; both share the card layout and the binding
 * logic here. Each holder gets its click listeners once, when it is created. Each bind then runs
 * the sponsored callback, writes two tags on the row view, and hands rendering to one of two
 * thread delegates, chosen by the thread's own subtype.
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
import app.thread.delegate.DiscussionThreadDelegate
import app.thread.delegate.ThreadFeedbackState
import app.thread.display.ThreadItem
import app.thread.holder.DiscussionThreadHolder
import unnamed.SponsoredThreadClickListener

/**
 * Of the callback fields, only onBindSponsoredItem is called in this class. The whole instance is
 * handed to every click listener it creates.
 */
abstract class DiscussionThreadCardDelegate(
    val discussionDelegate: DiscussionThreadDelegate,
    val expiredDiscussionDelegate: DiscussionThreadDelegate,
    val onBindSponsoredItem: (FeedItem.ReplyItem.DataHolder) -> Unit,
    val onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
    val onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    val onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    val onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
    val onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(LayoutIds.item_discussion_thread_card) {

    /**
     * Its binding is built once with the holder and reused for every later bind of that recycled
     * view.
     */
    class DiscussionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DiscussionThreadHolder(view)
    }

    class SponsoredDiscussionDelegate(
        discussionDelegate: DiscussionThreadDelegate,
        expiredDiscussionDelegate: DiscussionThreadDelegate,
        onBindSponsoredItem: (FeedItem.ReplyItem.DataHolder) -> Unit,
        onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
        onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
    ) : DiscussionThreadCardDelegate(
        discussionDelegate,
        expiredDiscussionDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onBookmarkButtonClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        /**
         * RecyclerView pools holders by view type, so a separate id keeps holders themed for one
         * variant from being reused for the other.
         */
        override fun getViewType() = IdRes.adapter_delegate_view_type_sponsored_discussion

    }

    class ExpiredDiscussionDelegate(
        discussionDelegate: DiscussionThreadDelegate,
        expiredDiscussionDelegate: DiscussionThreadDelegate,
        onBindSponsoredItem: (FeedItem.ReplyItem.DataHolder) -> Unit,
        onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
        onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit
    ) : DiscussionThreadCardDelegate(
        discussionDelegate,
        expiredDiscussionDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onBookmarkButtonClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        override fun getViewType() = IdRes.adapter_delegate_view_type_sponsored_discussion_expired

        /**
         * Layers the expired theme overlay on the parent's context; the active variant keeps the
         * base behaviour.
         */
        override fun getContext(parent: ViewGroup): Context {
            return ContextThemeWrapper(parent.context, StyleResources.ThemeOverlay_Pepper_Expired)
        }

    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder = DiscussionViewHolder(view)

    /**
     * Both casts throw ClassCastException if any other holder or model is routed here.
     * onBindSponsoredItem runs on every bind, including rebinds of a recycled holder, before the
     * thread's subtype is checked.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        val discussionViewHolder = viewHolder as DiscussionViewHolder
        val feedItem = displayModel as FeedItem.ReplyItem

        onBindSponsoredItem(feedItem.dataHolder)

        val thread = feedItem.thread
        // The thread's subtype, not the Factory's state, picks the renderer: an
        // ExpiredDiscussionDelegate given an Active thread still renders it with
        // discussionDelegate. A thread of any other subtype gets no tags and no render, though
        // onBindSponsoredItem has already run.
        when (thread) {
            is ThreadItem.GroupThreadItem.Active -> {
                // Keyed tags replace what the previous item left on a recycled row view, so after
                // this bind they hold this item's data holder and threadUtm.
                discussionViewHolder.itemView.setTag(IdRes.view_tag_sponsored_data_holder, feedItem.dataHolder)
                discussionViewHolder.itemView.setTag(IdRes.view_tag_thread_data_holder, thread.threadUtm)
                discussionDelegate.bindViewHolder(discussionViewHolder.binding, feedItem.thread)
            }

            is ThreadItem.GroupThreadItem.Expired -> {
                // Same tags as the active branch; only the rendering delegate differs.
                discussionViewHolder.itemView.setTag(IdRes.view_tag_sponsored_data_holder, feedItem.dataHolder)
                discussionViewHolder.itemView.setTag(IdRes.view_tag_thread_data_holder, thread.threadUtm)
                expiredDiscussionDelegate.bindViewHolder(discussionViewHolder.binding, feedItem.thread)
            }

        }
    }

    /**
     * Runs once per holder, not per bind. The listeners therefore get only the binding and this
     * delegate, never an item, and each serves every item the holder later shows.
     */
    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as DiscussionViewHolder
        viewHolder.binding.apply {
            // The index tells the listener which of the card's clicks it handles.
            itemView.setOnClickListener(SponsoredThreadClickListener(0, this, this@DiscussionThreadCardDelegate))
            content.commentCountButton.setOnClickListener(SponsoredThreadClickListener(1, this, this@DiscussionThreadCardDelegate))
            // The bookmark takes index 2, which pushes the header icon to 3; on the feedback card,
            // which has no bookmark, the same icon is 2.
            bookmark.bookmarkButton.setOnClickListener(SponsoredThreadClickListener(2, this, this@DiscussionThreadCardDelegate))
            content.header.headerButtonIcon.setOnClickListener(SponsoredThreadClickListener(3, this, this@DiscussionThreadCardDelegate))
        }
    }


    class Factory {

        /**
         * Maps ACTIVE to SponsoredDiscussionDelegate and EXPIRED to ExpiredDiscussionDelegate.
         * Both get both thread delegates, since either may bind an active or an expired thread.
         */
        fun create(
            state: ThreadFeedbackState,
            discussionDelegate: DiscussionThreadDelegate,
            expiredDiscussionDelegate: DiscussionThreadDelegate,
            onBindSponsoredItem: (FeedItem.ReplyItem.DataHolder) -> Unit,
            onSponsoredThreadClicked: (FeedItem.SponsoredData) -> Unit,
            onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
            onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
            onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
            onSponsoredThreadInformationButtonClicked: (FeedItem.SponsoredData) -> Unit,
        ): DiscussionThreadCardDelegate = when (state) {

            ThreadFeedbackState.ACTIVE -> SponsoredDiscussionDelegate(
                discussionDelegate,
                expiredDiscussionDelegate,
                onBindSponsoredItem,
                onSponsoredThreadClicked,
                onThreadClicked,
                onCommentCountClicked,
                onBookmarkButtonClicked,
                onSponsoredThreadInformationButtonClicked,
            )

            ThreadFeedbackState.EXPIRED -> ExpiredDiscussionDelegate(
                discussionDelegate,
                expiredDiscussionDelegate,
                onBindSponsoredItem,
                onSponsoredThreadClicked,
                onThreadClicked,
                onCommentCountClicked,
                onBookmarkButtonClicked,
                onSponsoredThreadInformationButtonClicked,
            )

        }
    }
}
