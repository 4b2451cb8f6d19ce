/*
 * Binds group discussion thread items into a card layout for a delegate-based adapter, in an
 * active and an expired variant that a factory picks from a feedback state. The sealed base holds
 * the callbacks, wires four click listeners once per holder, and binds the header, group name,
 * image and bookmark. The two subclasses change only the view type and, for expired threads, the
 * inflation theme. bindViewHolder puts the thread object in the item view's tag, which the
 * listeners read and cast at click time.
 */
package app.thread.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.delegate.AdapterDelegate
import app.binding.Formatter
import app.binding.ImageBinder
import app.common.coroutine.bindHeader
import app.common.coroutine.bindIcon
import app.common.coroutine.bindImage
import app.common.coroutine.bindTextOrGone
import app.thread.display.ThreadItem
import app.thread.holder.DiscussionThreadHolder

/**
 * Sealed, so subclasses are confined to this package and module, and the factory builds the two
 * declared here.
 */
sealed class DiscussionThreadDelegate(
  private val onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
  private val onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
  private val onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
  private val onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
  private val imageLoader: ImageBinder,
  private val dateFormatter: Formatter
) : AdapterDelegate<DiscussionThreadHolder, ThreadItem.GroupThreadItem>(
  R.layout.item_discussion_thread_card
) {

  override fun createViewHolder(view: View): DiscussionThreadHolder = DiscussionThreadHolder(view)

  /**
   * The thread is read from the item view's tag, which bindViewHolder sets, at click time, so a
   * recycled holder reports the thread it now shows.
   */
  override fun onViewHolderCreated(viewHolder: DiscussionThreadHolder) {
    viewHolder.apply {
      itemView.setOnClickListener {
        onThreadClicked((itemView.tag as ThreadItem.ThreadInfo))
      }

      content.commentCountButton.setOnClickListener {
        onCommentCountClicked((itemView.tag as ThreadItem.ThreadInfo))
      }

      content.header.headerButtonText.setOnClickListener {
        onHidePinnedThreadButtonClicked((itemView.tag as ThreadItem.ThreadInfo))
      }

      // Unlike the three listeners above, this one casts the tag to DataHolder, so the stored
      // object must satisfy both casts or the click throws ClassCastException.
      bookmark.bookmarkButton.setOnClickListener {
        onBookmarkButtonClicked((itemView.tag as ThreadItem.GroupThreadItem.Base.DataHolder))
      }
    }
  }

  override fun bindViewHolder(viewHolder: DiscussionThreadHolder, displayModel: ThreadItem.GroupThreadItem) {
    // Set before anything else so that clicks report this item.
    viewHolder.itemView.tag = displayModel.threadUtm

    viewHolder.content.bindHeader(
      threadInfo = displayModel.threadType,
      imageLoader = imageLoader,
      dateFormatter = dateFormatter
    )

    // Goes through bindTextOrGone, where the deal card's merchant name goes through bindText.
    viewHolder.groupText.bindTextOrGone(displayModel.isSaved.groupName)

    // Passes View.GONE as the third argument, where the deal delegate passes View.VISIBLE.
    viewHolder.image.bindImage(displayModel.isSaved, imageLoader, View.GONE)

    viewHolder.bookmark.bookmarkButton.bindIcon(displayModel.isSaved.bookmarkButtonDisplayModel)
  }

  class Factory {
    fun create(
      state: ThreadFeedbackState,
      onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
      onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
      onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
      onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
      imageLoader: ImageBinder,
      dateFormatter: Formatter
    ): DiscussionThreadDelegate {
      // Both branches pass the same arguments in the same order. The states differ only in which
      // subclass is built, and with it the view type and theme.
      return when (state) {
        ThreadFeedbackState.ACTIVE -> ActiveDiscussionDelegate(
          onThreadClicked,
          onCommentCountClicked,
          onBookmarkButtonClicked,
          onHidePinnedThreadButtonClicked,
          imageLoader,
          dateFormatter
        )
        ThreadFeedbackState.EXPIRED -> ExpiredDiscussionDelegate(
          onThreadClicked,
          onCommentCountClicked,
          onBookmarkButtonClicked,
          onHidePinnedThreadButtonClicked,
          imageLoader,
          dateFormatter
        )
      }
    }
  }

  class ActiveDiscussionDelegate(
    onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
    onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
    imageLoader: ImageBinder,
    dateFormatter: Formatter
  ) : DiscussionThreadDelegate(
    onThreadClicked,
    onCommentCountClicked,
    onBookmarkButtonClicked,
    onHidePinnedThreadButtonClicked,
    imageLoader,
    dateFormatter
  ) {
    /**
     * Distinct from the expired id even though both inflate item_discussion_thread_card.
     */
    override fun getViewType(): Int = R.id.adapter_delegate_view_type_thread_discussion
  }

  class ExpiredDiscussionDelegate(
    onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    onBookmarkButtonClicked: (ThreadItem.GroupThreadItem.Base.DataHolder) -> Unit,
    onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
    imageLoader: ImageBinder,
    dateFormatter: Formatter
  ) : DiscussionThreadDelegate(
    onThreadClicked,
    onCommentCountClicked,
    onBookmarkButtonClicked,
    onHidePinnedThreadButtonClicked,
    imageLoader,
    dateFormatter
  ) {
    override fun getViewType(): Int = R.id.adapter_delegate_view_type_thread_discussion_expired
    /**
     * Applies the same overlay as the expired deal card to the parent's context, so views inflated
     * through it take their theme attributes from the overlay.
     */
    override fun getContext(parent: ViewGroup): Context {
      return ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired)
    }
  }
}
